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
         * The barcode goes into label and the group id into endTime.
         */
        public TimeRange toBarcodeSg(long groupId) {
            TimeRange barcodeSg = new TimeRange();
            barcodeSg.endTime = groupId;
            barcodeSg.label = barcode;
            return barcodeSg;
        }
    }
}
