/*
 * Shows one image cell per resource ID in the first array passed to the constructor, sizing each
 * cell from the current screen metrics. getCount, getItemId and getView all work from positions
 * into that first array, so valid positions run from 0 to its length minus one. None of the shown
 * methods read the second array.
 */
package tools.techno.picframeposter.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import tools.techno.picframeposter.R;

public class ImageListAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * The inflater is static, so all instances share it, and each constructor call replaces it
     * with the inflater from the newest context.
     */
    private static LayoutInflater inflater = null;

    // references to our images
    private Integer[] mThumbIds;
    private Integer[] mThumbIds1;

    public ImageListAdapter(Context c, Integer[] img, Integer[] img1) {
        mContext = c;
        mThumbIds = img;
        mThumbIds1 = img1;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return mThumbIds.length;

    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private int width;
    private int height;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Holder holder = new Holder();
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();

        // The width and height fields are overwritten on every getView call, so they always hold
        // the latest screen size.
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        // A fresh row is inflated on each call and convertView is not reused.
        View rowView = inflater.inflate(R.layout.image_list, null);
        // Each cell is half the screen wide and the screen height divided by 3.8 tall; on a
        // 1080x1920 screen that is 540 by (int) 505.26 = 505 pixels.
        rowView.setLayoutParams(new ViewGroup.LayoutParams(width / 2, (int) (height / 3.8)));

        holder.img = rowView.findViewById(R.id.imgView);


        holder.img.setImageResource(mThumbIds[position]);


        return rowView;
    }

    public class Holder {

        ImageView img;

    }

}
