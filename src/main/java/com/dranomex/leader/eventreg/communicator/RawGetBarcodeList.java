/*
 * Reply model listing barcodes; each record becomes a TimeRange carrying its barcode and a group
 * id supplied by the caller.
 */
package com.dranomex.leader.eventreg.communicator;

import java.util.List;

import unnamed.TimeRange;

public class RawGetBarcodeList extends RawApiAnswer {
    public List<BarcodeRecordItem> RECORDITEMS;

    public static class BarcodeRecordItem {
        public String barcode;

        public BarcodeRecordItem() {
        }

        /**
         * The barcode goes into barcode and the group id into expoId.
         */
        public TimeRange toBarcodeSg(long groupId) {
            // A new TimeRange is built on each call, and only expoId and barcode are set on it.
            TimeRange barcodeSg = new TimeRange();
            barcodeSg.expoId = groupId;
            barcodeSg.barcode = barcode;
            return barcodeSg;
        }
    }
}
