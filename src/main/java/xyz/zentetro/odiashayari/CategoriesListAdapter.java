/*
 * Draws each Category as a row with two texts and an image. The name and a padded counter use the
 * Roboto Light font from the app's assets, and a circular image is loaded by Glide from the
 * category's file name. Rows are recycled through an ImageHolder kept in the view's tag. Each bind
 * plays a slide-in animation whose direction is chosen by comparing the position with
 * lastPosition.
 */
package xyz.zentetro.odiashayari;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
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

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class CategoriesListAdapter extends ArrayAdapter<Category> {
    Context context;
    int layoutResourceId;
    /**
     * The constructor replaces the empty initial list with its argument, so data is the same list
     * the superclass holds.
     */
    ArrayList<Category> data = new ArrayList<Category>();
    private ImageView roundedImage;
    private int lastPosition = -1;
    public CategoriesListAdapter(Context context, int layoutResourceId,
                                 ArrayList<Category> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ImageHolder holder = null;

        // A row is inflated only when none is recycled. The cast needs the context given to the
        // constructor to be an Activity.
        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new ImageHolder();
            holder.txtName =  row.findViewById(R.id.CatName);
            holder.imgCat =  row.findViewById(R.id.imgCat);
            holder.txtCounter =  row.findViewById(R.id.txtCounter);

            // The typeface is loaded only for newly inflated rows, not recycled ones.
            // createFromAsset throws if the font file is missing from assets.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
            holder.txtName.setTypeface(typeface);
            holder.txtCounter.setTypeface(typeface);

            row.setTag(holder);
        } else {
            holder = (ImageHolder) row.getTag();
        }

        // A higher position than the last one bound means scrolling down, so the row rises from
        // the bottom. For example, after binding 3, binding 2 uses down_from_top.
        Animation animation = AnimationUtils.loadAnimation(getContext(),
                (position > lastPosition) ? R.anim.up_from_bottom
                        : R.anim.down_from_top);
        row.startAnimation(animation);
        lastPosition = position;
        Category category = data.get(position);
        holder.txtName.setText(category.getName());
        // Three spaces on each side pad the count, so "12" shows as "   12   ".
        holder.txtCounter.setText("   " + category.getCount() + "   ");
        // Glide shows a 0.8-size preview first, cross-fades over 500 ms and crops the image to a
        // circle. It caches both the source and the transformed result on disk.
        Glide.with(context).load(category.getFileName())
                .thumbnail(0.8f)
                .crossFade(500)
                .bitmapTransform(new CropCircleTransformation(context))
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.imgCat);
        return row;
    }

    /**
     * Caches the row's child views so that recycled rows skip the findViewById lookups.
     */
    static class ImageHolder {
        TextView txtName;
        ImageView imgCat;
        TextView txtCounter;
    }
}
