/*
 * Records a company visit for the current user and then opens a detail screen. run opens the
 * database named by AppSettings, attaches a DataSession to the activity, inserts an AddVisits row
 * and uploads pending visits. When itemCount is positive, it fetches item records, stores the
 * first one in Items tagged with the company id, and opens ItemDetailsActivity. Otherwise it
 * writes a FavCompanies row, uploads favourites, and opens CompanyDetailsActivity. An exception in
 * any step is caught and printed, and the remaining steps are skipped.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.dranomex.leader.eventreg.CompanyDetailsActivity;
import com.dranomex.leader.eventreg.ItemDetailsActivity;
import com.dranomex.leader.eventreg.MainActivity;
import com.dranomex.leader.eventreg.communicator.RawGetItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class CompanyVisitTask implements Runnable {

    public final ScanResultHandler holder;
    public final int companyId;
    public final int expoId;
    /**
     * Chooses the branch in run: above zero opens an item, while zero or less opens the company.
     */
    public final int itemCount;

    public CompanyVisitTask(
        ScanResultHandler holder,
        int companyId,
        int expoId,
        int itemCount
    ) {
        this.holder = holder;
        this.companyId = companyId;
        this.expoId = expoId;
        this.itemCount = itemCount;
    }

    @Override
    public void run() {
        int companyId2 = this.companyId;
        int expoId2 = this.expoId;
        int itemCount2 = this.itemCount;
        
        MainActivity mainActivity = holder.activity;
        AppSettings settings = AppSettings.instance;
        DatabaseHelper dbHelper = DatabaseHelper.open(
            mainActivity,
            settings.getDatabaseName()
        );
        try {
            DataSession newSession = DataSession.getInstance();
            newSession.attach(mainActivity);
            
            // The US locale keeps the digits ASCII whatever the device locale is; the time uses
            // the default time zone.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            String dateStr = format.format(new Date());
            // Prefers the activity's loaded expo id over the constructor's. For example, user 7
            // with expo 42 gives USER7-42.
            String cardKey = "USER" + mainActivity.appSettings.userId + "-"
                + (mainActivity.expo != null ? mainActivity.expo.expoId : expoId2);
            
            Long companyIdLong = Long.valueOf((long) companyId2);
            // Every visit row written here stores -1 as standId.
            Long standId = Long.valueOf(-1L);
            Long expoIdLong = Long.valueOf((long) expoId2);
            String itemCountStr = String.valueOf(itemCount2);
            
            ContentValues values = new ContentValues();
            values.put("_id", (Integer) null);
            values.put("cardkey", cardKey);
            values.put("datecheck", dateStr);
            values.put("expoId", expoIdLong);
            values.put("compId", companyIdLong);
            values.put("standId", standId);
            values.put("items", itemCountStr);
            dbHelper.database.insert("AddVisits", null, values);
            
            // Runs after the insert so the upload can see the new visit row.
            DranomexSyncHandler.uploadAddVisits(dbHelper.database, newSession);
            
            if (itemCount2 > 0) {
                // Download items
                RawGetItem items = newSession.fetchItem(
                    expoIdLong.longValue(),
                    itemCount2, 
                    HashUtil.hash(
                        settings.login + "-" + itemCount2 + "-MPItemData"
                    ).substring(3, 13)
                );
                AppSettings2.getInstance(mainActivity).getLanguage2();
                // Only the first returned record is converted, and it is tagged with the scanned
                // company id before storing.
                Item item = items.RECORDITEMS.get(0).toItem(expoIdLong.longValue());
                item.companyId = companyIdLong.longValue();
                // replace overwrites a row that conflicts on a unique key instead of failing.
                dbHelper.database.replace("Items", null,
                    ExpositionDao2.itemToValues(item)
                );
                
                Intent intent = new Intent(mainActivity, ItemDetailsActivity.class);
                intent.putExtra("itemId", item.id);
                mainActivity.startActivity(intent);
            } else {
                // Add the company to favourites and open its details
                SQLiteDatabase db = mainActivity.dbHelper.database;
                AppSettings2.getInstance(mainActivity).getLanguage2();
                Long expoIdLong2 = Long.valueOf(mainActivity.expositionId.longValue());
                ContentValues values2 = new ContentValues();
                long favCompanyId = 0L;
                if (favCompanyId > 0) {
                    values2.put("_id", favCompanyId);
                }
                values2.put("id", Long.valueOf(0L));
                values2.put(
                    "expo_id",
                    expoIdLong2
                );
                values2.put(
                    "company_id",
                    companyIdLong
                );
                values2.put("trash", Integer.valueOf(0));
                // replace overwrites any conflicting favourite row, so repeating a visit does not
                // fail on a unique key.
                db.replace(
                    "FavCompanies",
                    null,
                    values2
                );
                // Uploads favourites after the row is written so the new entry can be included.
                DranomexSyncHandler.uploadFavCompanies(dbHelper.database, mainActivity, newSession);
                
                Intent intent = new Intent(mainActivity, CompanyDetailsActivity.class);
                intent.putExtra("company_id", companyIdLong);
                intent.putExtra("company_position", 0);
                // exposition_id is added only when the activity has an expo loaded.
                if (mainActivity.expo != null) {
                    intent.putExtra("exposition_id", mainActivity.expo.expoId);
                }
                mainActivity.startActivity(intent);
            }
        } catch (Exception e) {
            // Errors from the database, network or lookup end the task here without opening a
            // screen.
            e.printStackTrace();
        }
    }
}
