/*
 * Holds the API answer with a visitor's stored values and maps each record to a VisitorAval
 * carrying the cart and anket ids and the two value strings.
 */
package com.dranomex.leader.eventreg.communicator;

import java.util.List;

import unnamed.VisitorAval;

public class RawVisitorAvals extends RawApiAnswer {

    public int RECORDCOUNT;
    public List<VisitorAvalRecordItem> RECORDITEMS;

    public static class VisitorAvalRecordItem {
        public int cart_id;
        public int anket_id;
        public String value;
        public String value_other;

        public VisitorAval toVisitorAval() {
            final VisitorAval aval = new VisitorAval();
            // The record carries no id of its own, so the model gets -1 here.
            aval.id = -1L;
            aval.anketId = this.anket_id;
            aval.cartId = this.cart_id;
            aval.value = this.value;
            aval.valueOther = this.value_other;
            return aval;
        }
    }
}
