/*
 * On a tap, hands the visitor details fixed by the constructor, with the adapter's context, to
 * ProgramsScreen.insertContact, which does the saving.
 */
package unnamed;

import android.view.View;

/**
 * Saves a meet card's visitor to the phone's contacts: name, mobile phone, e-mail, company, post
 * and phone.
 */
public final class ContactSaveListener implements View.OnClickListener {
    /**
     * Kept only for its context, which is read at click time rather than stored here.
     */
    public final VisitorAdapter adapter;
    public final String name;
    public final String mobilePhone;
    public final String email;
    public final String company;
    public final String post;
    public final String phone;

    public ContactSaveListener(VisitorAdapter adapter, String name, String mobilePhone, VisitorViewHolder2 cell, String email, String company, String post, String phone) {
        this.adapter = adapter;
        this.name = name;
        this.mobilePhone = mobilePhone;
        this.email = email;
        this.company = company;
        this.post = post;
        this.phone = phone;
    }

    @Override
    public final void onClick(View view) {
        // Passes no photo, and uses the strings captured at construction, so later changes to the
        // card's data do not reach the saved contact.
        ProgramsScreen.insertContact(this.adapter.context, this.name, this.mobilePhone, this.email, this.company, this.post, this.phone, null, true, true, true);
    }
}
