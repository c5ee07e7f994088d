/*
 * Binds a list of image file paths to RecyclerView rows that show the image, its file name and a
 * readable size. Taps on the image, share, delete and set-as controls are passed to an
 * OnrvgalleyItemClick listener as the row position. The adapter keeps the caller's list reference
 * instead of copying it, so getItemCount and binding read whatever the list holds now. After
 * changing that list, the caller has to notify the adapter so the rows match it.
 */
package tools.techno.picframeposter.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

import tools.techno.picframeposter.R;

public class MycreationAdapter extends RecyclerView.Adapter<MycreationAdapter.ViewHolder> {


    Context context;
    OnrvgalleyItemClick objOnrvItemClick;
    ArrayList<String> imagegallary = new ArrayList<>();
    ArrayList<String> imagePaths;
    SparseBooleanArray mSparseBooleanArray;



    public MycreationAdapter(Context context, OnrvgalleyItemClick objOnrvItemClick, ArrayList<String> imagePaths) {
        this.context = context;
        this.objOnrvItemClick = objOnrvItemClick;
        // Only this reference is stored, so adding to or removing from the caller's list changes
        // the rows on the next bind.
        this.imagePaths = imagePaths;

        mSparseBooleanArray = new SparseBooleanArray(imagegallary.size());
    }

    @Override
    public MycreationAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.mycreation_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MycreationAdapter.ViewHolder viewHolder, final int position) {
        // The stored path is parsed as a URI and shown directly in the image view; nothing here
        // decodes or scales the image.
        viewHolder.iv_creationimage.setImageURI(Uri.parse(imagePaths.get(position)));

        viewHolder.iv_creationimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when this row was bound, and all four listeners
                // pass that same value to the callback.
                objOnrvItemClick.OnGalleyImageItemClick(position);
            }
        });
        viewHolder.imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                objOnrvItemClick.OnGalleyShareItemClick(position);
            }
        });
        viewHolder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                objOnrvItemClick.OnGalleyDeleteItemClick(position);
            }
        });
        viewHolder.imgSetAS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                objOnrvItemClick.OnGalleySetAsItemClick(position);
            }
        });

        File file = new File(imagePaths.get(position));
        // Only the last path segment is shown; for example "/x/y/pic.jpg" shows as "Name  :
        // pic.jpg".
        viewHolder.txtName.setText("Name  :  " + file.getName());
        // getFileSize throws if the path is not an existing regular file, as when a listed file
        // was deleted outside the app; such a row shows "-" for its size.
        viewHolder.img_size.setText("Size  :  " + (file.isFile() ? getFileSize(file) : "-"));
    }

    /**
     * These thresholds are binary units: 1 KiB is 1024 bytes and 1 MiB is 1048576 bytes.
     */
    private static long KiB = 1024;
    private static long MiB = (KiB * KiB);
    /**
     * The "#.##" pattern prints at most two decimals and drops trailing zeros, so 1.50 prints as
     * "1.5" and 2.00 prints as "2".
     */
    private static DecimalFormat format = new DecimalFormat("#.##");

    /**
     * The unit is chosen with strict greater-than checks. For example, 500 bytes gives "500 B",
     * 1536 bytes gives "1.5 KiB", and exactly 1048576 bytes is not above MiB, so it gives "1024
     * KiB". Callers must check isFile first, as onBindViewHolder does, or this throws.
     */
    public String getFileSize(File file) {
        if (!file.isFile()) {
            throw new IllegalArgumentException("Expected a file");
        }
        final double length = file.length();
        if (length > MiB) {
            return format.format(length / MiB) + " MiB";
        }
        if (length > KiB) {
            return format.format(length / KiB) + " KiB";
        }
        return format.format(length) + " B";
    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_creationimage;

        ImageView imgShare;
        ImageView imgDelete;
        ImageView imgSetAS;
        TextView img_size;
        TextView txtName;
        String name;

        /**
         * Child views are looked up once per created holder and then reused across binds;
         * R.id.txtTitle holds the file name.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            iv_creationimage = itemView.findViewById(R.id.iv_creationimage);
            imgShare = itemView.findViewById(R.id.imgShare);
            imgDelete = itemView.findViewById(R.id.imgDelete);
            imgSetAS = itemView.findViewById(R.id.imgSetAS);
            img_size = itemView.findViewById(R.id.img_size);
            txtName = itemView.findViewById(R.id.txtTitle);

        }
    }

    /**
     * Each callback receives the adapter position captured at bind time, which the implementer
     * maps back to an entry of imagePaths.
     */
    public interface OnrvgalleyItemClick {
        void OnGalleyImageItemClick(int position);
        void OnGalleyShareItemClick(int position);
        void OnGalleyDeleteItemClick(int position);
        void OnGalleySetAsItemClick(int position);
    }
}
