package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Saves a company's contact person to the phone's contacts once the person's photo is loaded
 * (kind 1: host is the CompanyDetailsFragment; otherwise host is the Context). A photo that fails
 * to load leaves the contact without one.
 */
public final class ContactPhotoTarget extends CustomTarget<Bitmap> {
    public final Object host;
    public final PersonInfo person;
    public final String position;
    public final String companyName;
    public final String email;
    public final String mobilePhone;
    public final int kind;

    public ContactPhotoTarget(Object host, PersonInfo person, String position, String companyName, String email, String mobilePhone, int kind) {
        this.host = host;
        this.person = person;
        this.position = position;
        this.companyName = companyName;
        this.email = email;
        this.mobilePhone = mobilePhone;
        this.kind = kind;
    }

    @Override
    public final void onResourceReady(Bitmap photo, Transition<? super Bitmap> transition) {
        save(photo);
    }

    @Override
    public final void onLoadFailed(Drawable errorDrawable) {
        save(null);
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
    }

    public final void save(Bitmap photo) {
        Context context = this.kind == 1 ? ((CompanyDetailsFragment) this.host).context : (Context) this.host;
        ProgramsScreen.insertContact(context, this.person.getFullName(), this.mobilePhone, this.email, this.companyName, this.position, this.person.phone, photo, true, true, true);
    }
}
