/*
 * An ArrayAdapter that draws each Author as a row with three parts: its name, a circular thumbnail
 * loaded by Glide from the author's file name, and a counter text. Rows are recycled through an
 * AuthorHolder kept in the view's tag. Each bind plays a slide-in animation whose direction
 * depends on the previously bound position, held in lastPosition.
 */
package xyz.zentetro.odiashayari;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class AuthorsListAdapter extends ArrayAdapter<Author> {
    private Activity activity;
    private LayoutInflater inflater;
    private List<Author> authorItems;
    private int layoutResourceId;
    /**
     * Position of the last row bound. Starting at -1 makes the first row animate as if scrolling
     * down.
     */
    private int lastPosition = -1;
    public AuthorsListAdapter(Activity activity, int layoutResourceId,
                              List<Author> authorItems){

        super(activity, layoutResourceId, authorItems);
        this.layoutResourceId = layoutResourceId;
        this.activity = activity;
        this.authorItems = authorItems;
    }

    @Override
    public int getCount() {
        // The count comes from the list passed in, which is the same list handed to the
        // superclass.
        return authorItems.size();
    }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AuthorHolder holder = null;
        // A row is inflated only when none is recycled. The holder caches the findViewById results
        // so that binding a recycled row skips those lookups.
        if (convertView == null) {
            LayoutInflater layoutInflater = activity.getLayoutInflater();
            convertView = layoutInflater.inflate(layoutResourceId, parent,
                    false);
            holder = new AuthorHolder();
            holder.title = convertView.findViewById(R.id.title);
            holder.imageView = convertView.findViewById(R.id.thumbnail);
            holder.txtCounter = convertView.findViewById(R.id.AuthCounter);
            convertView.setTag(holder);

        } else {
            holder = (AuthorHolder) convertView.getTag();
        }
        // A higher position than the last one bound means scrolling down, so the row rises from
        // the bottom; otherwise it drops from the top. For example, after binding 5, binding 6
        // uses up_from_bottom and binding 4 uses down_from_top.
        Animation animation = AnimationUtils.loadAnimation(getContext(),
                (position > lastPosition) ? R.anim.up_from_bottom
                        : R.anim.down_from_top);
        convertView.startAnimation(animation);
        lastPosition = position;
        // The thumbnail below first loads a preview at 0.8 of full size, then cross-fades over 500
        // ms and crops the image to a circle. DiskCacheStrategy.ALL keeps both the source and the
        // transformed result on disk.
        Author auth = authorItems.get(position);

        // Text
        holder.title.setText(auth.getName());

        // Thumbnail image
        Glide.with(activity).load(auth.getFileName())
                .thumbnail(0.8f)
                .crossFade(500)
                .bitmapTransform(new CropCircleTransformation(activity))
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.imageView);

        // For authors created without a count, getCount() is null and the counter shows empty
        // text.
        holder.txtCounter.setText(auth.getCount());
        return convertView;

    }

    /**
     * Caches one row's child views so that recycled rows need no repeated lookups.
     */
    static class AuthorHolder {

        ImageView imageView;
        TextView title;
        TextView txtCounter;
    }
}
