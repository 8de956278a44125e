/*
 * Serves the main menu fragment (host) with data read from its database and its exposition info.
 * The ticket barcode and the carousel adapter are built on demand from host state. openItem maps
 * the tapped tile's MenuItem3 to a screen: some go through the host's menuListener, some through
 * MainActivity, and the rest through the host itself. Each fragment opened this way gets a Bundle
 * that carries the exposition id.
 */
package unnamed;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dranomex.leader.eventreg.HelpActivity;
import com.dranomex.leader.eventreg.MainActivity;
import com.dranomex.leader.eventreg.service.ServiceDranomexApi;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import java.util.ArrayList;

/**
 * What the main menu's cells do for one exposition: the ticket barcode and the carousel pages
 * they show, and the section a tapped tile opens.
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
        // Encoding errors are not caught here: a WriterException from the encoder reaches the
        // caller, so the ticket code has to be a value EAN-13 can encode.
        return new BarcodeEncoder().encodeBitmap(this.host.expositionInfo.ticketCode, BarcodeFormat.EAN_13, 600, 200);
    }

    /** One page per carousel image (MobAppImages type 8), in their order. */
    public final RecyclerAdapterSection createCarouselAdapter() {
        SQLiteDatabase db = this.host.dbHelper.database;
        // Only rows with trash 0 and type_id 8 are read. They are sorted by order_id ascending,
        // and rows with equal order_id put the higher _id first.
        Cursor cursor = db.query("MobAppImages", null, "trash = ? AND type_id = ?", new String[]{"0", "8"}, null, null, "order_id ASC,_id DESC");
        ArrayList<ExpoImage> images = new ArrayList<>();
        while (cursor.moveToNext()) {
            images.add(ExpoDatabase.readImage(cursor));
        }
        // The cursor is closed once all rows are copied into ExpoImage objects. An empty result
        // still gives an adapter, just with no pages.
        cursor.close();
        return new RecyclerAdapterSection(this.host.context, this.host.getChildFragmentManager(), this.host.getLifecycle(), images, true);
    }

    /**
     * Opens the section of the tile at this position of the menu. The types that a bottom tab can
     * have open as their tab does (MainActivity.openMenuItem); a type with no screen does nothing.
     */
    public final void openItem(int position) {
        // The position is the tile's adapter position in the host's menu list, and the item there
        // must be a MenuItem2.
        MenuItem3 type = ((MenuItem2) this.host.menuAdapter.items.get(position)).type;
        // The host must be attached to a MainActivity, or this cast fails; several cases below
        // rely on its methods.
        MainActivity activity = (MainActivity) this.host.getActivity();
        MainFragmentInterface menuListener = this.host.menuListener;
        // One bundle holding "expositionId" is built for every tap and passed to whichever
        // fragment the case opens; NOVELTY adds its own flag to the same bundle.
        Bundle args = BundleUtils.withLong(this.expositionId, "expositionId");
        switch (type) {
            case SECTION2:
            case SECTION3:
            case SECTION4:
            case SECTION5:
            case SECTION6:
                // These section types are shown through the host screen with strict set to false.
                menuListener.showFragment(false, type);
                break;
            case TICKETEXT:
                this.host.openTicket(true);
                break;
            case SPEAKERS:
                activity.openVisitorList(0L);
                break;
            case EXPO_GALLERY:
                menuListener.openFragment(withArguments(new GalleryFragment(), args));
                break;
            case BROADCASTS:
                menuListener.openFragment(withArguments(new ResultsFragment(), args));
                break;
            case NEWS:
                activity.openNews();
                break;
            case FAQ:
                // The same FAQ rows as the tile's visibility counts.
                activity.startActivity(new Intent(activity, HelpActivity.class).putExtra("type_id", this.host.expositionInfo.hasExhibitors() ? 1 : 0));
                break;
            case SUPPORT:
                activity.openChatOrSupport();
                break;
            case EDUCATION:
                activity.showInstructionDialog();
                break;
            case WEBLINK_1:
            case WEBLINK_2:
            case WEBLINK_3:
            case WEBLINK_4:
            case WEBLINK_5:
                // The link number comes from the enum order, so WEBLINK_1 gives 1 and WEBLINK_3
                // gives 3; this needs the five constants declared one after another.
                activity.openDocument(this.host.expositionInfo.getWebLink(activity, type.ordinal() - MenuItem3.WEBLINK_1.ordinal() + 1));
                break;
            case PAGEINFO:
            case PAGEINFO_2:
            case PAGEINFO_3:
            case PAGEINFO_4:
            case PAGEINFO_5:
            case PAGEINFO_6:
                // The info pages are ScoreFragment's indexes 1 to 6.
                this.host.showExpositionAdditionalItemDetails(type.ordinal() - MenuItem3.PAGEINFO.ordinal() + 1);
                break;
            case PAGECONTACTS:
                menuListener.openFragment(withArguments(new OrgContactsFragment(), args));
                break;
            case PAGEEXPO:
                menuListener.openFragment(withArguments(new ExpositionInfoFragment(), args));
                break;
            case ACTIVATION:
                // The dialog is kept in activity.alertDialog. Its success runnable is
                // MainActivityCallback kind 2, which starts SYNC_DATA_NO_TIMEOUT.
                activity.alertDialog = PromoCodeDialogFragment.createPromoCodeDialog(activity, new TaskRunnable(1),
                        new MainActivityCallback(activity, 2), new TaskRunnable(1));
                break;
            case CHANGELANG:
                activity.showLanguageDialog();
                break;
            case RELOAD:
                // Asks the API service to run its RELOAD_DATA command.
                activity.startService(new Intent(activity, ServiceDranomexApi.class).putExtra("COMMAND_NAME", "RELOAD_DATA"));
                break;
            case SURVEYS:
                activity.openSurveys();
                break;
            case SALESREPS:
                activity.openVisitorProfile();
                break;
            case SCAN:
                // The scanner opens only when checkCameraPermission returns true; otherwise this
                // tap does nothing more here.
                if (MainActivity.checkCameraPermission(activity)) {
                    activity.openQrScanner();
                }
                break;
            case NOVELTY:
                args.putBoolean("noveltyMode", true);
                menuListener.openFragment(withArguments(new ExhibitorsFragment(), args));
                break;
            default:
                // Any other type is handed to MainActivity.openMenuItem.
                activity.openMenuItem(type);
                break;
        }
    }

    /**
     * Returns the same fragment it was given, so a new fragment can be built and given its
     * arguments within a single call.
     */
    public static Fragment withArguments(Fragment fragment, Bundle args) {
        fragment.setArguments(args);
        return fragment;
    }
}
