/*
 * Shows one image cell per resource ID in the first array passed to the constructor, like
 * ImageListAdapter, but it inflates image_list1 and sets no layout params. Cell size therefore
 * comes only from that layout resource and the parent view. The display size is still stored in
 * width and height but plays no part in sizing here. None of the shown methods read the second
 * array.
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

public class ImageListAdapter1 extends BaseAdapter {

    private Context mContext;

    /**
     * The inflater is static and shared; each constructor call replaces it with the inflater from
     * the newest context.
     */
    private static LayoutInflater inflater = null;

    // references to our images
    private Integer[] mThumbIds;
    private Integer[] mThumbIds1;

    public ImageListAdapter1(Context c, Integer[] img, Integer[] img1) {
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

        width = metrics.widthPixels;
        height = metrics.heightPixels;
        // A new row is inflated on every call and convertView is ignored; with no layout params
        // set here, the row keeps what the layout and parent give it.
        View rowView = inflater.inflate(R.layout.image_list1, null);

        holder.img = rowView.findViewById(R.id.imgView);


        // position must be below mThumbIds.length, the count reported by getCount.
        holder.img.setImageResource(mThumbIds[position]);


        return rowView;
    }

    public class Holder {

        ImageView img;

    }

}
