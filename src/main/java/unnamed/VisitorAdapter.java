/*
 * Shows a list in a RecyclerView. A fixed details cell sits at position 0 and message or
 * attachment rows follow it. getItemViewType maps position 0 to type 3 and every other position to
 * the type of row position-1 from visitorRows. onCreateViewHolder picks a layout for that type.
 * onBindViewHolder loads images through Glide, underlines file names, renders message HTML with a
 * relative date, and hands position 0 to bindDetails. bindDetails parses the exhibitor JSON into a
 * name, an avatar, contact buttons and label/value rows. Every binding step reads the public
 * fields, so the caller must assign them before the list is laid out.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranomex.leader.eventreg.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Every field is public and none is initialised here, so the owning screen fills them in.
 * getItemCount and bindDetails unbox visitorCount and hasCart, so both must be non-null before
 * binding.
 */
public final class VisitorAdapter extends RecyclerAdapter {

    /**
     * Holds ManagerMeetExt rows; the row at index i is shown at adapter position i+1.
     */
    public ArrayList visitorRows;
    /**
     * Maps a view type number to the caption shown on image cells. The lookup uses the autoboxed
     * Integer of the type, so keys must be Integers.
     */
    public HashMap typeLabels;

    /**
     * Its database backs the ExpoDatabase lookup that turns a visitor_status_id value into a
     * directory title.
     */
    public DatabaseHelper dbHolder;
    public Context context;
    /**
     * getItemCount adds one for the details cell. getItemViewType reads visitorRows for every
     * position from 1 to this count, so it must not exceed visitorRows.size().
     */
    public Integer visitorCount;
    /**
     * Supplies cartGuid, meetId and localId for the debug text at the end of bindDetails.
     */
    public SyncState meetContext;

    /**
     * Glide's RoundedCorners takes this radius in pixels, not dp.
     */
    public int cornerRadius;
    /**
     * When true, the detail rows of the details cell are shown at once; when false, the showAnket
     * button is shown instead so the user can toggle them.
     */
    public boolean expanded;
    /**
     * Together with exhibitorInfo, decides which of the three outcomes bindDetails produces.
     */
    public Boolean hasCart;
    /**
     * Its json field holds FIELDNAMES and RECORDITEMS objects, and its visitorStatusId can replace
     * the whole card with a single message.
     */
    public CodeUserProfile exhibitorInfo;
    public ImageHostActivity viewState;

    /**
     * Chooses the layout from the view type and then looks up every known view id in it.
     * findViewById returns null for ids the inflated layout lacks, so each holder field is
     * non-null only where that layout contains the view.
     */
    @Override
    public final ViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView;
        // Types 1 and 7 to 9 share the image cell, 6 gets the vCard image cell, 2 the file cell,
        // and 3 the details cell. For example, type 8 inflates grid_cell_img, while type 5 or any
        // other unmatched type falls back to grid_cell_msg.
        if (viewType == 1 || viewType >= 7 && viewType <= 9) {
            rootView = LayoutInflaterHelper.inflate(parent, R.layout.grid_cell_img, parent, false);
        } else if (viewType == 6) {
            rootView = LayoutInflaterHelper.inflate(parent, R.layout.grid_cell_img_vcard, parent, false);
        } else if (viewType == 2) {
            rootView = LayoutInflaterHelper.inflate(parent, R.layout.grid_cell_file, parent, false);
        } else if (viewType == 3) {
            rootView = LayoutInflaterHelper.inflate(parent, R.layout.cell_cart_details, parent, false);
        } else {
            rootView = LayoutInflaterHelper.inflate(parent, R.layout.grid_cell_msg, parent, false);
        }
        VisitorViewHolder2 viewHolder = new VisitorViewHolder2(rootView);

        viewHolder.badgeButton = (Button) rootView.findViewById(R.id.badgeButton);
        viewHolder.emailText = rootView.findViewById(R.id.email_text_view);
        viewHolder.meetExtDate = rootView.findViewById(R.id.meetExtDate);
        viewHolder.imageView = rootView.findViewById(R.id.imageView);
        viewHolder.debugTextView = rootView.findViewById(R.id.debugTextView);
        viewHolder.whatsappButton = rootView.findViewById(R.id.whatsappImageButton);
        viewHolder.telegramButton = rootView.findViewById(R.id.telegramImageButton);
        viewHolder.visitorName = rootView.findViewById(R.id.visitorNameTextView);
        viewHolder.company = rootView.findViewById(R.id.companyTextView);
        viewHolder.emailTextView = rootView.findViewById(R.id.emailTextView);
        viewHolder.mobilePhone = rootView.findViewById(R.id.mobilePhoneTextView);
        TextView phoneTextView = rootView.findViewById(R.id.phoneTextView);
        viewHolder.linearLayout = rootView.findViewById(R.id.linearLayout);
        viewHolder.linearLayoutCard = rootView.findViewById(R.id.linearLayoutCardView);
        viewHolder.emptyLayout = rootView.findViewById(R.id.emptyLinearLayout);
        viewHolder.emailLayout = rootView.findViewById(R.id.emailLinearLayout);
        viewHolder.mobileLayout = rootView.findViewById(R.id.mobilePhoneLinearLayout);
        viewHolder.avatarView = rootView.findViewById(R.id.avatarImageView);
        viewHolder.addToContacts = rootView.findViewById(R.id.addToContactsImageButton);
        viewHolder.exportContact = rootView.findViewById(R.id.exportContactButton);
        viewHolder.shareButton = rootView.findViewById(R.id.shareImageButton);
        viewHolder.showAnket = rootView.findViewById(R.id.showAnketButton);
        viewHolder.imageType = rootView.findViewById(R.id.imageTypeTextView);
        return viewHolder;
    }

    /**
     * Switches the contact parts of the details cell on or off together, with emptyLayout always
     * taking the opposite state. Example: false hides name, company, email, mobile and the
     * contacts button, and shows the empty layout.
     */
    public static void setCellVisibility(VisitorViewHolder2 viewHolder, boolean isVisible) {
        viewHolder.visitorName.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        viewHolder.company.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        viewHolder.emptyLayout.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        viewHolder.emailLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        viewHolder.mobileLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        viewHolder.addToContacts.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        // When showing, showAnket keeps whatever visibility it already has, so the expanded or
        // collapsed state that bindDetails sets afterwards is not overridden; when hiding, it is
        // forced to GONE.
        viewHolder.showAnket.setVisibility(isVisible ? viewHolder.showAnket.getVisibility() : View.GONE);

    }
    /**
     * Binds the holder using its own getPosition() rather than the position argument, and
     * recomputes the view type from it. The whole body sits in one try block, so any exception is
     * printed and binding stops at that point, leaving the recycled holder with whatever it showed
     * before.
     */
    @Override
    public final void onBindViewHolder(ViewHolderBase viewHolderBase, int position) {
        VisitorViewHolder2 viewHolder = (VisitorViewHolder2)viewHolderBase;
        Context context = this.context;
        final int cornerRadius = this.cornerRadius;
        try {
            int position2 = viewHolder.getPosition();
            TextView imageType = viewHolder.imageType;
            TextView emailTextView = viewHolder.emailText;
            View itemView = viewHolder.itemView;
            ImageView imageView = viewHolder.imageView;
            final int itemViewType = getItemViewType(position2);
            // vCard rows are hidden and given a 0x0 size so they take no space in the list, and
            // binding returns before anything is loaded.
            if (itemViewType == 6) {
                itemView.setVisibility(View.GONE);
                itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
                return;
            }
            itemView.setVisibility(View.VISIBLE);
            // Holders are recycled, so full width and wrap-content height must be restored after a
            // holder was collapsed by a vCard row. bindDetails later casts these params back to
            // RecyclerView.LayoutParams.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            if (itemViewType == 1 || itemViewType >= 6 && itemViewType <= 9) {
                // Each image row carries both a remote URL and a local file path; the local copy
                // is used whenever it exists on disk.
                String url = getRow(position2).getUrl();
                String path = getRow(position2).filePath;
                if (itemViewType == 1) {
                    // Type 1 cells hide the caption; the caption text is still set from typeLabels
                    // for every image type.
                    imageType.setVisibility(View.GONE);
                }
                imageType.setText((CharSequence) typeLabels.get(itemViewType));

                // The placeholder drawable also sets the decode size: its intrinsic width and
                // height are passed to override, so the grid loads thumbnails at the placeholder's
                // dimensions rather than full images.
                final int errorId = R.drawable.no_image;
                Drawable errorDrawable = context.getResources().getDrawable(errorId);

                int height = errorDrawable.getIntrinsicHeight();
                int width = errorDrawable.getIntrinsicWidth();
                // A null filePath makes the File constructor throw a NullPointerException. The
                // outer catch prints it, leaving the image and click listener unbound.
                File file = new File(path);
                // The share listener receives both the path and the URL whichever source is
                // finally loaded.
                viewHolder.shareButton.setOnClickListener(new ClickActionHandler(this, path, url, 1));
                // A local file is loaded from disk and its click listener gets 0; otherwise the
                // URL is loaded and the listener gets 1. The other Glide options are the same in
                // both cases.
                if (file.exists()) {
                    File file2 = new File(path);
                    if (itemViewType == 6) {
                        Glide.with(context).load(file2).placeholder(errorId).dontAnimate().transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(cornerRadius))).into(imageView);
                    } else {
                        Glide.with(context).load(file2).placeholder(errorId).dontAnimate().override(width, height).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(cornerRadius))).into(imageView);
                    }
                    imageView.setOnClickListener(new CellClickListener(this, position2, 0));
                } else {
                    if (itemViewType == 6) {
                        Glide.with(context).load(url).placeholder(errorId).dontAnimate().transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(cornerRadius))).into(imageView);
                    } else {
                        Glide.with(context).load(url).placeholder(errorId).dontAnimate().override(width, height).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(cornerRadius))).into(imageView);
                    }
                    imageView.setOnClickListener(new CellClickListener(this, position2, 1));
                }
            }
            // File rows show the whole message underlined, from index 0 to its length, as a
            // tappable link whose listener gets mode 2. An empty message yields a zero-length
            // span.
            if (getItemViewType(position2) == 2) {
                String charSequence = getRow(position2).message;
                SpannableString spannableString = new SpannableString(charSequence);
                spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
                emailTextView.setText(spannableString);
                emailTextView.setOnClickListener(new CellClickListener(this, position2, 2));
            }
            // Position 0 is the only type 3 position. It is handed to bindDetails and returns
            // early, so the message HTML and date below are never applied to the details cell.
            if (getItemViewType(position2) == 3) {
                bindDetails(viewHolder);
                return;
            }
            // Html.fromHtml collapses raw newlines, so they are converted to <br/> first. For
            // example, "a\nb" becomes "a<br/>b" and renders on two lines.
            String questionText = getRow(position2).message;
            TextView textView = emailTextView;
            if (!TextUtils.isEmpty(questionText)) {
                questionText = questionText.replaceAll("\n", "<br/>");
            }
            // File rows keep the underlined plain text set above instead of being overwritten with
            // HTML.
            if (itemViewType != 2) {
                textView.setText(Html.fromHtml(questionText));
            }
            // DateUtils with a one-minute minimum resolution and a transition of 259200000 ms (3 ×
            // 24 × 3600 × 1000, i.e. three days). A message from two hours ago reads as a relative
            // time plus clock time, while one from five days ago shows the date instead.
            viewHolder.meetExtDate.setText(DateUtils.getRelativeDateTimeString(this.context, getRow(position2).dateCreated, DateUtils.MINUTE_IN_MILLIS, 259200000L, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Position 0 holds the cart details cell, so rows start at position 1.
    public final ManagerMeetExt getRow(int position) {
        // Position 1 maps to index 0. Position 0 would map to index -1 and throw, which is why
        // getItemViewType answers position 0 itself without calling here.
        return (ManagerMeetExt) this.visitorRows.get(position - 1);
    }

    /**
     * Fills the details cell in one of three ways: a single "not exhibitor" message, a bare cell
     * with every contact part hidden, or the full card built from exhibitor JSON. The labelled
     * block lets each outcome break out early. The debug text and badge listener after the block
     * run in every case, even after an exception inside it.
     */
    public final void bindDetails(VisitorViewHolder2 cell) {
        String firstName;
        String secondName;
        String lastName;

        TextView debugTextView = cell.debugTextView;
        SyncState context = this.meetContext;
        TextView nameView = cell.visitorName;
        View telegramButton = cell.telegramButton;
        View whatsappButton = cell.whatsappButton;
        View contactsButton = cell.addToContacts;
        View shareButton = cell.exportContact;
        ImageView avatarImageView = cell.avatarView;
        View mobileLayout = cell.mobileLayout;
        View showAnket = cell.showAnket;
        View itemView = cell.itemView;
        TextView emailTextView = cell.emailTextView;
        View emailLayout = cell.emailLayout;

        final int avatarSize = 46;
        TextView mobileTextView = cell.mobilePhone;

        // Name and company are cleared first so that a recycled holder does not keep the previous
        // values if parsing fails later.
        nameView.setText((CharSequence) null);
        TextView companyLabel = cell.company;
        companyLabel.setText((CharSequence) (null));

        final int errorId = R.drawable.no_image_24_circle;

        LinearLayout linearLayout = cell.linearLayout;
        View linearLayoutContainer = cell.linearLayoutCard;
        boolean hasCart = this.hasCart;

        CodeUserProfile exhibitor = this.exhibitorInfo;
        Context ctx = this.context;
        // An 8 dp gap in pixels, used as bottom padding under each value row so that label/value
        // pairs are visually separated.
        int padding = (int) BundleUtils.toPx(ctx, TypedValue.COMPLEX_UNIT_DIP, 8);
        int avatarSizePx = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, avatarSize, ctx.getResources().getDisplayMetrics())).intValue();
        try {
            bind:
            {
                // Both detail containers start hidden; only the branches below show them again.
                linearLayout.setVisibility(View.GONE);
                linearLayoutContainer.setVisibility(View.GONE);

                // With neither a cart nor exhibitor JSON, control jumps to the else branch, which
                // hides the contact parts and shows the empty layout.
                if (hasCart || exhibitor != null && exhibitor.json != null) {


                    if (hasCart) {
                        if (exhibitor != null) {
                            // A null or non-positive status, or status 508, falls through to the
                            // normal card. Any other positive id, such as 12, replaces the card
                            // with the "not exhibitor" message and hides every contact control.
                            boolean isStatus508 = exhibitor.visitorStatusId != null && exhibitor.visitorStatusId == 508;
                            if (!isStatus508 && exhibitor.visitorStatusId != null && exhibitor.visitorStatusId > 0) {
                                setCellVisibility(cell, true);
                                linearLayout.setVisibility(View.VISIBLE);
                                linearLayoutContainer.setVisibility(View.VISIBLE);
                                // Views are added programmatically, so the container is emptied
                                // first to stop rows accumulating across rebinds of the same
                                // holder.
                                linearLayout.removeAllViews();
                                Drawable itemCartStatus = ctx.getResources().getDrawable(R.drawable.ic_account_question_black_24dp);
                                String message = ctx.getResources().getString(R.string.dialog_cart_details_not_exhibitor);
                                int padding2 = (int) BundleUtils.toPx(ctx, TypedValue.COMPLEX_UNIT_DIP, 8);
                                TextView textView = new TextView(ctx);
                                textView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                                textView.setCompoundDrawablesWithIntrinsicBounds(itemCartStatus, null, null, null);
                                textView.setCompoundDrawablePadding(padding2);
                                textView.setLinkTextColor(ctx.getResources().getColor(R.color.color_white));
                                textView.setGravity(Gravity.CENTER_VERTICAL);
                                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                                textView.setPadding(0, 0, 0, padding2);
                                textView.setText(message);
                                linearLayout.addView(textView);
                                showAnket.setVisibility(View.GONE);
                                mobileLayout.setVisibility(View.GONE);
                                emailLayout.setVisibility(View.GONE);
                                avatarImageView.setVisibility(View.GONE);
                                nameView.setVisibility(View.GONE);
                                companyLabel.setVisibility(View.GONE);
                                shareButton.setVisibility(View.GONE);
                                contactsButton.setVisibility(View.GONE);
                                // Skips the JSON parsing entirely; only the debug step after the
                                // block runs.
                                break bind;
                            }
                        }
                    }

                    // Reached only when a cart exists but no exhibitor JSON does. All contact
                    // parts are hidden, and the detail containers stay hidden from the start of
                    // the block.
                    if (exhibitor == null || exhibitor.json == null) {
                        avatarImageView.setVisibility(View.GONE);
                        mobileLayout.setVisibility(View.GONE);
                        emailLayout.setVisibility(View.GONE);
                        nameView.setVisibility(View.GONE);
                        companyLabel.setVisibility(View.GONE);
                        shareButton.setVisibility(View.GONE);
                        contactsButton.setVisibility(View.GONE);
                        showAnket.setVisibility(View.GONE);
                        break bind;
                    }

                    // Restores parts that an earlier bind of this holder may have hidden through
                    // one of the two branches above, before the expanded state decides between
                    // showAnket and the detail rows.
                    setCellVisibility(cell, true);
                    if (expanded) {
                        showAnket.setVisibility(View.GONE);
                        linearLayout.setVisibility(View.VISIBLE);
                        linearLayoutContainer.setVisibility(View.VISIBLE);
                    } else {
                        showAnket.setVisibility(View.VISIBLE);
                        linearLayout.setVisibility(View.GONE);
                        linearLayoutContainer.setVisibility(View.GONE);
                    }

                    // The toggle listener receives the holder and both containers, so it can
                    // switch them without a rebind.
                    showAnket.setOnClickListener(new ToggleClickListener(this, cell, linearLayout, linearLayoutContainer, 0));
                    linearLayout.removeAllViews();

                    String jsonText = exhibitor.json;
                    // FIELDNAMES maps each field key to its display label, and RECORDITEMS maps
                    // the same keys to values. getJSONObject throws if either is missing; the
                    // outer catch then prints it and leaves the detail containers hidden.
                    JSONObject json = new JSONObject(jsonText);
                    JSONObject fieldNames = json.getJSONObject("FIELDNAMES");
                    JSONObject recordItems = json.getJSONObject("RECORDITEMS");
                    JSONObject fieldDirectories = json.getJSONObject("RECORDITEMS");

                    // The loop below walks the RECORDITEMS keys, so each record value is
                    // considered once and only if it also has a label.
                    Iterator keys = fieldDirectories.keys();
                    // Stays false until at least one field is actually displayed; if it is still
                    // false after the loop, the whole cell collapses.
                    boolean addedFieldsWithValue = false;
                    exhibitor.prepare();
                    String avatarPath = exhibitor.avatarPath;

                    String apiHost = AppSettings2.getInstance(ctx).getApiHost();
                    DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.AUTOMATIC;
                    // A path starting with "/" is relative to the API host and gets prefixed. For
                    // example, host H and "/img/a.png" give "H/img/a.png"; any other path is
                    // loaded as is. Without a path, the placeholder resource itself is
                    // circle-cropped into the avatar.
                    if (avatarPath != null) {
                        if (avatarPath.startsWith("/")) {
                            Glide.with(ctx).load(apiHost + avatarPath).placeholder(errorId).diskCacheStrategy(diskCacheStrategy).transform(new MultiTransformation(new CircleCrop())).into(avatarImageView);
                        } else {
                            Glide.with(ctx).load(avatarPath).placeholder(errorId).diskCacheStrategy(diskCacheStrategy).transform(new MultiTransformation(new CircleCrop())).into(avatarImageView);
                        }
                    } else {
                        Glide.with(ctx).load(errorId).diskCacheStrategy(diskCacheStrategy).transform(new MultiTransformation(new CircleCrop())).into(avatarImageView);
                    }
                    // The export button uses mode 1 of VisitorCardClickListener; the badge button
                    // below uses mode 0.
                    shareButton.setOnClickListener(new VisitorCardClickListener(this, 1));
                    String space = " ";
                    // Missing keys default to an empty string. If a JSONException still occurs,
                    // only the name is recovered from FIO, and the WhatsApp, Telegram and contacts
                    // listeners are not set for this bind.
                    try {
                        if (recordItems.has("firstname")) {
                            firstName = recordItems.getString("firstname");
                        } else {
                            firstName = "";
                        }
                        if (recordItems.has("secondname")) {
                            secondName = recordItems.getString("secondname");
                        } else {
                            secondName = "";
                        }
                        if (recordItems.has("lastname")) {
                            lastName = recordItems.getString("lastname");
                        } else {
                            lastName = "";
                        }
                        String phone;
                        if (recordItems.has("mobilephone")) {
                            phone = recordItems.getString("mobilephone");
                        } else {
                            phone = "";
                        }
                        final String email;
                        if (recordItems.has("email")) {
                            email = recordItems.getString("email");
                        } else {
                            email = "";
                        }
                        String company;
                        if (recordItems.has("company")) {
                            company = recordItems.getString("company");
                        } else {
                            company = "";
                        }
                        String post;
                        if (recordItems.has("post")) {
                            post = recordItems.getString("post");
                        } else {
                            post = "";
                        }
                        String telephone;
                        if (recordItems.has("phone")) {
                            telephone = recordItems.getString("phone");
                        } else {
                            telephone = "";
                        }
                        // Runs of spaces collapse to one but the result is not trimmed. "Ann", ""
                        // and "Lee" give "Ann Lee", while "", "B" and "C" give " B C" with a
                        // leading space.
                        String nameLabel = (firstName + space + secondName + space + lastName).replaceAll(" +", " ");
                        nameView.setText(nameLabel);

                        // WhatsApp expects the number without a leading "+"
                        String cleanPhone1 = Pattern.compile("[ (),.\n\r\t]").matcher(phone).replaceAll("");
                        // The character class removes spaces, parentheses, commas, dots, newlines,
                        // carriage returns and tabs, but not dashes. "+7 (900) 123-45.67" becomes
                        // "+7900123-4567". Because replaceAll drops every "+", the result is
                        // "7900123-4567".
                        int plusIndex = cleanPhone1.indexOf("+");
                        String cleanPhone2 = cleanPhone1;
                        if (plusIndex == 0) {
                            cleanPhone2 = cleanPhone1.replaceAll("\\+", "");
                        }
                        whatsappButton.setOnClickListener(new ContactClickListener(this, cleanPhone2, 0));
                        // An empty cleaned number hides the button; the listener is attached
                        // either way.
                        if (TextUtils.isEmpty(cleanPhone2)) {
                            whatsappButton.setVisibility(View.GONE);
                        } else {
                            whatsappButton.setVisibility(View.VISIBLE);
                        }

                        // Telegram gets the number with a leading "+"
                        String cleanPhone = Pattern.compile("[ (),.\n\r\t]").matcher(phone).replaceAll("");
                        // A "+" is added only when the cleaned text is made entirely of digits and
                        // plus signs and does not already start with "+". "79001234567" becomes
                        // "+79001234567", while "7900-123" contains a dash and stays unchanged.
                        if (cleanPhone.matches("[0-9+]+") && cleanPhone.indexOf("+") != 0) {
                            cleanPhone = '+' + cleanPhone;
                        }
                        telegramButton.setOnClickListener(new ContactClickListener(this, cleanPhone, 1));
                        if (TextUtils.isEmpty(cleanPhone)) {
                            telegramButton.setVisibility(View.GONE);
                        } else {
                            telegramButton.setVisibility(View.VISIBLE);
                        }

                        // Receives the raw phone number, not either cleaned form, along with the
                        // joined name, email, company, post and landline.
                        contactsButton.setOnClickListener(new ContactSaveListener(this, nameLabel, phone, cell, email, company, post, telephone));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // getString inside this handler can throw again; that exception reaches
                        // the outer catch, which skips the rest of the card.
                        if (recordItems.has("FIO")) {
                            nameView.setText(recordItems.getString("FIO"));
                        } else {
                            nameView.setText((CharSequence) null);
                        }
                    }
                    // Track whether email and mobile came from the record; if not, the rows after
                    // the loop show a "not filled in" placeholder instead.
                    boolean email_added = false;
                    boolean telphone_added = false;

                    while (keys.hasNext()) {
                        String fieldName = (String) keys.next();
                        // Name parts, FIO and avatar are bound above, so the loop skips them in
                        // any letter case.
                        if (!fieldName.equalsIgnoreCase("lastname") && !fieldName.equalsIgnoreCase("firstname") && !fieldName.equalsIgnoreCase("secondname") && !fieldName.equalsIgnoreCase("FIO") && !fieldName.equalsIgnoreCase("avatar")) {
                            // A field appears only if FIELDNAMES gives it a label and its value is
                            // neither empty nor the single dash "-".
                            if (fieldNames.has(fieldName)) {
                                String fieldLabel = fieldNames.getString(fieldName);
                                String value = recordItems.getString(fieldName);
                                if (value != null && value.length() != 0) {
                                    if (!value.equals("-")) {
                                        // The status is stored as a directory id; show its title instead
                                        if (fieldName.equalsIgnoreCase("visitor_status_id")) {
                                            // The label is switched to the localized "status"
                                            // before the lookup. If parsing the id or the database
                                            // query fails, the label stays "status" but the value
                                            // remains the raw numeric id.
                                            try {
                                                fieldLabel = ctx.getResources().getString(R.string.status);
                                                value = new ExpoDatabase(dbHolder.database, AppSettings2.getInstance(ctx).getLanguage2()).loadDirectory(Long.parseLong(value)).title;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        // Fields labelled KeyPass, in any letter case, are never
                                        // displayed.
                                        if (!fieldLabel.equalsIgnoreCase("KeyPass")) {
                                            if (fieldName.equalsIgnoreCase("FIO")) {
                                                addedFieldsWithValue = true;
                                            } else if (fieldName.equalsIgnoreCase("company")) {
                                                // Company fills the header label under the name
                                                // instead of becoming a list row.
                                                companyLabel.setText(value);
                                                addedFieldsWithValue = true;
                                            } else if (fieldName.equalsIgnoreCase("email")) {
                                                // Email goes into its own row and is linkified as an
                                                // email address only when the value is non-empty.
                                                emailLayout.setVisibility(View.VISIBLE);
                                                emailTextView.setText(value);
                                                if (!TextUtils.isEmpty(value)) {
                                                    Linkify.addLinks(emailTextView, Linkify.EMAIL_ADDRESSES);
                                                }
                                                email_added = true;
                                                addedFieldsWithValue = true;
                                            } else if (fieldName.equalsIgnoreCase("mobilephone")) {
                                                // The mobile number is linkified twice. The second
                                                // pass matches the whole text with ".*" and turns it
                                                // into a tel: link when Linkify's phone match filter
                                                // accepts it, and its transform filter reduces the
                                                // number to digits and plus. LinkMovementMethod
                                                // makes those links tappable.
                                                mobileTextView.setVisibility(View.VISIBLE);
                                                mobileTextView.setText(value);
                                                mobileTextView.setMovementMethod(LinkMovementMethod.getInstance());
                                                Pattern pattern = Pattern.compile(".*", Pattern.CASE_INSENSITIVE);
                                                if (!TextUtils.isEmpty(value)) {
                                                    Linkify.addLinks(mobileTextView, Linkify.ALL);
                                                    Linkify.addLinks(mobileTextView, pattern, "tel:", Linkify.sPhoneNumberMatchFilter, Linkify.sPhoneNumberTransformFilter);
                                                }
                                                telphone_added = true;
                                                addedFieldsWithValue = true;
                                            } else {
                                                // Any other field becomes a pair of full-width
                                                // TextViews: a grey label and a black value below
                                                // it. Text size unit 2 is COMPLEX_UNIT_SP, so both
                                                // are 16 sp.
                                                TextView labelView = new TextView(ctx);
                                                labelView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                                                labelView.setText(fieldLabel);
                                                labelView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                                                labelView.setTextSize(2, 16);
                                                labelView.setTextColor(ctx.getResources().getColor(R.color.lightGrayColor));

                                                LinearLayout.LayoutParams lattParams = new LinearLayout.LayoutParams(-1, -2);
                                                TextView valueView = new TextView(ctx);
                                                valueView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                                                valueView.setLayoutParams(lattParams);
                                                valueView.setText(value);
                                                valueView.setTextColor(Color.parseColor("#000000"));
                                                valueView.setTextSize(2, 16);
                                                if (!TextUtils.isEmpty(value)) {
                                                    Linkify.addLinks(valueView, Linkify.ALL);
                                                }
                                                valueView.setPadding(0, 0, 0, padding);
                                                linearLayout.addView(labelView);
                                                linearLayout.addView(valueView);
                                                addedFieldsWithValue = true;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // The email and mobile rows are visible in both branches; only the placeholder
                    // text and colour differ when a value was missing.
                    if (email_added) {
                        emailLayout.setVisibility(View.VISIBLE);
                    } else {
                        emailLayout.setVisibility(View.VISIBLE);
                        emailTextView.setText(ctx.getResources().getString(R.string.not_filled_in));
                        emailTextView.setTextColor(ctx.getResources().getColor(R.color.textFieldColor));
                    }
                    if (telphone_added) {
                        mobileLayout.setVisibility(View.VISIBLE);
                    } else {
                        mobileLayout.setVisibility(View.VISIBLE);
                        mobileTextView.setText(ctx.getResources().getString(R.string.not_filled_in));
                        mobileTextView.setTextColor(ctx.getResources().getColor(R.color.textFieldColor));
                    }
                    // Hide the whole cell when no field was shown
                    if (!addedFieldsWithValue) {
                        // Collapses the cell by zeroing the height of its existing
                        // RecyclerView.LayoutParams. The visible branch below sets the height back
                        // to -2 (wrap content).
                        linearLayout.removeAllViews();
                        itemView.setVisibility(View.GONE);
                        ((RecyclerView.LayoutParams) itemView.getLayoutParams()).height = 0;
                        break bind;
                    }
                    itemView.setVisibility(View.VISIBLE);
                    ((RecyclerView.LayoutParams) itemView.getLayoutParams()).height = -2;
                } else {
                    // Neither a cart nor exhibitor JSON exists: hide the contact parts and show
                    // the empty layout.
                    setCellVisibility(cell, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Produces two lines, for example "<cart key>: G" and "<meet id>: 15/3", from
            // meetContext. If meetContext is null, the catch below shows the exception message
            // instead.
            debugTextView.setText(ctx.getResources().getString(R.string.debug_cart_key) + ": " + context.cartGuid + '\n' + ctx.getResources().getString(R.string.debug_meet_id_key) + ": " + String.valueOf(context.meetId) + '/' + String.valueOf(context.localId));
            cell.badgeButton.setOnClickListener(new VisitorCardClickListener(this, 0));
        } catch (Exception e) {
            debugTextView.setText(e.getMessage());
        }
    }


    @Override
    public final int getItemViewType(int position) {
        // Position 0 is always the details cell, regardless of the rows.
        if (position == 0) {
            return 3;
        }
        // Every other position uses the type stored on its row, narrowed to int.
        return (int) getRow(position).type;
    }

    @Override
    public final int getItemCount() {
        // One more than visitorCount, to make room for the details cell at position 0. A null
        // visitorCount throws here on unboxing.
        return this.visitorCount + 1;
    }
}
