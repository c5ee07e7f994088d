/*
 * Robolectric tests of three of the app's adapters. They check the cell size and image that
 * ImageListAdapter and ImageListAdapter1 produce for a position. For MycreationAdapter they check
 * the name and size text it binds, the positions it passes to its click callbacks, and
 * getFileSize's units. Files are made in a temporary folder at a chosen length, and images are
 * identified by the drawable resource they were created from.
 */
package tools.techno.picframeposter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;

import tools.techno.picframeposter.adapter.ImageListAdapter;
import tools.techno.picframeposter.adapter.ImageListAdapter1;
import tools.techno.picframeposter.adapter.MycreationAdapter;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    static final Integer[] IDS = {android.R.drawable.ic_menu_camera, android.R.drawable.ic_menu_share};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * JUnit makes a new instance for each test, so each test gets its own freshly set-up activity.
     */
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    File file(String name, long length) throws Exception {
        File file = folder.newFile(name);
        // setLength gives the file exactly this many bytes without writing content, which is all
        // the size checks need.
        new RandomAccessFile(file, "rw").setLength(length);
        return file;
    }

    int imageOf(View cell) {
        // Robolectric's drawable shadow records the resource id the drawable was loaded from,
        // which identifies the image bound to a cell.
        return shadowOf(((ImageView) cell.findViewById(R.id.imgView)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void imageListCellIsHalfWideAndHeightOver3_8TallImageList1CellHasNoSize() {
        // Position 1 must show IDS[1]. The cell is half the screen wide and heightPixels / 3.8
        // tall, truncated; for example, a height of 800 gives 210.
        View cell = new ImageListAdapter(activity, IDS, null).getView(1, null, new GridView(activity));
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        assertEquals(metrics.widthPixels / 2, cell.getLayoutParams().width);
        assertEquals((int) (metrics.heightPixels / 3.8), cell.getLayoutParams().height);
        assertEquals((int) IDS[1], imageOf(cell));
        cell = new ImageListAdapter1(activity, IDS, null).getView(0, null, new GridView(activity));
        // The second adapter sets no layout parameters on the cell, unlike the first.
        assertNull(cell.getLayoutParams());
        assertEquals((int) IDS[0], imageOf(cell));
    }

    @Test
    public void mycreationRowShowsNameAndSizeAndSendsTapsWithPosition() throws Exception {
        final ArrayList<String> taps = new ArrayList<>();
        // Each callback records its kind and position, so the order of taps and the positions can
        // be checked at the end.
        MycreationAdapter adapter = new MycreationAdapter(activity, new MycreationAdapter.OnrvgalleyItemClick() {
            public void OnGalleyImageItemClick(int position) { taps.add("image" + position); }
            public void OnGalleyShareItemClick(int position) { taps.add("share" + position); }
            public void OnGalleyDeleteItemClick(int position) { taps.add("delete" + position); }
            public void OnGalleySetAsItemClick(int position) { taps.add("setas" + position); }
        }, new ArrayList<>(Arrays.asList(file("a.png", 10).getPath(), file("b.jpg", 1536).getPath(),
                folder.getRoot() + "/c.png")));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // 1536 bytes shows as 1.5 KiB, 10 bytes stays in bytes, and the missing c.png shows "-".
        String[] texts = {"Name  :  a.png Size  :  10 B", "Name  :  b.jpg Size  :  1.5 KiB",
                "Name  :  c.png Size  :  -"};
        View row = null;
        // Each row is bound in a fresh holder; row ends as the last one bound, position 2.
        for (int i = 0; i < texts.length; i++) {
            MycreationAdapter.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            row = holder.itemView;
            assertEquals(texts[i], ((TextView) row.findViewById(R.id.txtTitle)).getText() + " "
                    + ((TextView) row.findViewById(R.id.img_size)).getText());
        }
        // Clicks on the image, share, delete and set-as views of that last row must each report
        // position 2, in this order.
        for (int id : new int[] {R.id.iv_creationimage, R.id.imgShare, R.id.imgDelete, R.id.imgSetAS}) {
            row.findViewById(id).performClick();
        }
        assertEquals(Arrays.asList("image2", "share2", "delete2", "setas2"), taps);
    }

    /**
     * Passes only if IllegalArgumentException escapes. The first three asserts must hold first,
     * since a failed assert throws AssertionError instead. 1024 bytes stays "1024 B", 2048 becomes
     * "2 KiB", and 3500000 / 1048576 ≈ 3.338 rounds to "3.34 MiB". A directory must then throw.
     */
    @Test(expected = IllegalArgumentException.class)
    public void fileSizeBranchesAndNoFile() throws Exception {
        MycreationAdapter adapter = new MycreationAdapter(activity, null, null);
        assertEquals("1024 B", adapter.getFileSize(file("b", 1024)));
        assertEquals("2 KiB", adapter.getFileSize(file("k", 2048)));
        assertEquals("3.34 MiB", adapter.getFileSize(file("m", 3500000)));
        adapter.getFileSize(folder.getRoot());
    }
}
