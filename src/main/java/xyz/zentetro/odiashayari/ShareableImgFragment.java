package xyz.zentetro.odiashayari;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows a quote and its author on the background the quote screen showed, and shares that card
 * as a PNG image.
 */
public class ShareableImgFragment extends Fragment {
    private View card;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Assumes MainActivity as the host, whose support action bar takes the title.
        View rootView = inflater.inflate(R.layout.fragment_shareable_img, container, false);
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(R.string.share);
        Bundle b = this.getArguments();
        card = rootView.findViewById(R.id.shareCard);
        TextView txtQuote = rootView.findViewById(R.id.shareQuote);
        TextView txtAuthor = rootView.findViewById(R.id.shareAuthor);
        // The font file must exist in assets/fonts, or the typeface cannot be created.
        txtQuote.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),
                "fonts/Roboto-Thin.ttf"));
        // 24 sp; setTextSize(float) takes scaled pixels.
        txtQuote.setTextSize(24);
        txtQuote.setText(Html.fromHtml(b.getString("quote")));
        txtAuthor.setText(b.getString("authorName"));

        // The quote screen's last background number; as there, bg1 where no drawable has it.
        int background = getResources().getIdentifier("bg" + NitiUtility.getSharableCounter(),
                "drawable", getActivity().getPackageName());
        // getIdentifier returns 0 for a missing name. Example: counter 3 looks up "bg3".
        card.setBackgroundResource(background != 0 ? background : R.drawable.bg1);

        rootView.findViewById(R.id.btnShareImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareCard();
            }
        });
        return rootView;
    }

    /**
     * Draws the card into a PNG in the cache and hands it to a share chooser through the
     * FileProvider, so that the receiving app may read it.
     */
    private void shareCard() {
        // The card must be laid out first; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(card.getWidth(), card.getHeight(), Bitmap.Config.ARGB_8888);
        card.draw(new Canvas(bitmap));
        File dir = new File(getActivity().getCacheDir(), "images");
        // The result is ignored: false also means the directory already exists.
        dir.mkdirs();
        // A fixed name, so each share overwrites the last image.
        File file = new File(dir, "quote.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // If the write fails, no chooser opens.
            e.printStackTrace();
            return;
        }
        // The authority must match the provider in the manifest, and the provider's paths must
        // cover the cache "images" directory.
        Uri uri = FileProvider.getUriForFile(getActivity(),
                getActivity().getPackageName() + ".fileprovider", file);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/png");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        // Without this grant, the receiving app cannot read the content URI.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, getString(R.string.share)));
    }
}
