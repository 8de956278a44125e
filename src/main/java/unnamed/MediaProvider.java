package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import java.util.ArrayList;

/**
 * What the main menu's special cells show for one exposition: the ticket barcode and the
 * carousel pages.
 */
public final class MediaProvider {
    public final MainMenuFragment host;
    public final long expositionId;
    public final int kind;

    public MediaProvider(MainMenuFragment host, long expositionId, int kind) {
        this.host = host;
        this.expositionId = expositionId;
        this.kind = kind;
    }

    /** The exposition's ticket code as an EAN-13 barcode, 600 by 200 px. */
    public final Bitmap getBarcodeBitmap() throws WriterException {
        return new BarcodeEncoder().encodeBitmap(this.host.expositionInfo.ticketCode, BarcodeFormat.EAN_13, 600, 200);
    }

    /** One page per carousel image (MobAppImages type 8), in their order. */
    public final RecyclerAdapterSection createCarouselAdapter() {
        SQLiteDatabase db = (SQLiteDatabase) this.host.dbHelper.database;
        Cursor cursor = db.query("MobAppImages", null, "trash = ? AND type_id = ?", new String[]{"0", "8"}, null, null, "order_id ASC,_id DESC");
        ArrayList<ExpoImage> images = new ArrayList<>();
        while (cursor.moveToNext()) {
            images.add(ExpoDatabase.readImage(cursor));
        }
        cursor.close();
        return new RecyclerAdapterSection(this.host.context, this.host.getChildFragmentManager(), this.host.getLifecycle(), images, true);
    }
}
