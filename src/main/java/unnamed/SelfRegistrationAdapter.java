/*
 * Drives a self-registration form list. The constructor builds six fixed fields (e-mail, category,
 * surname, first name, second name, mobile phone), then loads the exposition's stored fields from
 * the Ankets table along with their directory choices, and rebuildItems assembles the visible
 * rows. getItemViewType maps each field's type to a view type, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills it. Visibility rules are evaluated only in
 * rebuildItems, so a changed selection shows or hides dependent fields only after it runs again.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dranomex.leader.eventreg.R;
import com.dranomex.leader.eventreg.login.LoginActivity;
import com.dranomex.leader.eventreg.ui.ExtendedEditText;
import com.dranomex.leader.eventreg.ui.GradientButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import androidx.fragment.app.FragmentActivity;

public final class SelfRegistrationAdapter extends RecyclerAdapter {
    /**
     * These are the rows currently shown, in sorted order; every adapter position indexes into
     * this list.
     */
    public final ArrayList<Anket> items = new ArrayList<>();
    public final String baseUrl;
    public final Context context;
    public final RegistrationHost host;
    public final String locale;
    public final AppSettings2 settings;
    public final int textColor;
    /**
     * Holds the stored fields keyed by id, in query order; rebuildItems looks up the controlling
     * fields of visibility rules here.
     */
    public final LinkedHashMap<Long, Anket> answersById;
    /**
     * The fixed fields are created once per adapter and are never reset by rebuildItems, so values
     * entered into them survive a rebuild.
     */
    public final Anket emailField = new Anket();
    public final Anket categoryField = new Anket();
    public final Anket surnameField = new Anket();
    public final Anket firstNameField = new Anket();
    public final Anket secondNameField = new Anket();
    public final Anket mobilePhoneField = new Anket();

    /**
     * l is the exposition id; it is unboxed for the query below, so it must not be null.
     */
    public SelfRegistrationAdapter(Context context, Long l, ExpositionDao2 expositionDao, ExpoDatabase expoDatabase, RegistrationHost appContext) {
        new HashMap<>();
        this.context = context;
        // The API host is read once; avatar paths beginning with "/" are appended to it.
        this.baseUrl = AppSettings2.getInstance(context).getApiHost();
        this.host = appContext;
        Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.0f, context.getResources().getDisplayMetrics())).intValue();
        AppSettings2 settings = AppSettings2.getInstance(context);
        this.settings = settings;
        this.locale = settings.getLanguage2();
        this.textColor = context.getResources().getColor(R.color.textFieldColor);
        this.emailField.expositionId = l;
        this.emailField.name = "email";
        this.emailField.title = "E-mail";
        this.emailField.titleEn = "E-mail";
        Anket anket = this.emailField;
        anket.required = true;
        anket.hint = "E-mail";
        Anket anket2 = this.emailField;
        anket2.type = 2;
        anket2.ordering = -11;
        // Category choices come from directory 14, with children ordered by _id. Id 509 is
        // preselected, and its record is added to selectedOptions so that the row shows it before
        // any pick.
        ChipGroupItem loadDirectory = expoDatabase.loadDirectory(14L);
        loadDirectory.children = expoDatabase.loadChildDirectories(14L, "_id");
        this.categoryField.expositionId = l;
        this.categoryField.name = "visitor_status_id";
        this.categoryField.title = "Категория";
        this.categoryField.titleEn = "Category";
        Anket anket3 = this.categoryField;
        anket3.required = true;
        anket3.hint = "Category";
        Anket anket4 = this.categoryField;
        anket4.type = 3;
        anket4.directoryId = (int) 14;
        anket4.directory = loadDirectory;
        anket4.selectedIds.add(509L);
        this.categoryField.selectedOptions.add(expoDatabase.loadDirectory(509L));
        Anket anket5 = this.categoryField;
        anket5.ordering = -12;
        this.surnameField.expositionId = l;
        this.surnameField.name = "lastname";
        this.surnameField.title = "Фамилия";
        this.surnameField.titleEn = "Surname";
        Anket anket6 = this.surnameField;
        anket6.required = true;
        anket6.hint = "Surname";
        Anket anket7 = this.surnameField;
        anket7.type = 2;
        anket7.ordering = -9;
        this.firstNameField.expositionId = l;
        this.firstNameField.name = "firstname";
        this.firstNameField.title = "Имя";
        this.firstNameField.titleEn = "Name";
        Anket anket8 = this.firstNameField;
        anket8.required = true;
        anket8.hint = "Name";
        Anket anket9 = this.firstNameField;
        anket9.type = 2;
        anket9.ordering = -8;
        this.secondNameField.expositionId = l;
        this.secondNameField.name = "secondname";
        this.secondNameField.title = "Отчество";
        this.secondNameField.titleEn = "Second name";
        Anket anket10 = this.secondNameField;
        anket10.required = false;
        anket10.hint = "Second name";
        Anket anket11 = this.secondNameField;
        anket11.type = 2;
        anket11.ordering = -7;
        this.mobilePhoneField.expositionId = l;
        this.mobilePhoneField.name = "mobilephone";
        this.mobilePhoneField.title = "Мобильный телефон";
        this.mobilePhoneField.titleEn = "Mobile phone";
        Anket anket12 = this.mobilePhoneField;
        anket12.required = true;
        anket12.hint = "Mobile phone";
        Anket anket13 = this.mobilePhoneField;
        anket13.type = 2;
        // Fixed fields use ordering -12 (category), -11 (e-mail), -10 (mobile phone), -9
        // (surname), -8 (first name) and -7 (second name).
        anket13.ordering = -10;
        // Fields of type 15 are excluded, and the rest arrive in ascending ordering. In the
        // LinkedHashMap a repeated id replaces the earlier value but keeps its first position.
        Cursor query = expositionDao.database.query("Ankets", null, "exposition_id = ? AND type != ?", new String[]{String.valueOf(l.longValue()), String.valueOf(15)}, null, null, "ordering ASC");
        LinkedHashMap<Long, Anket> linkedHashMap = new LinkedHashMap<>();
        if (query.moveToFirst()) {
            do {
                Anket readAnket = ExpositionDao2.readAnket(query);
                linkedHashMap.put(Long.valueOf(readAnket.id), readAnket);
            } while (query.moveToNext());
        }
        query.close();
        this.answersById = linkedHashMap;
        // Loaded fields are optional here; directory-backed fields get their published children
        for (Anket answer : answersById.values()) {
            answer.required = false;
            int directoryId = answer.directoryId;
            if (directoryId <= 0) {
                continue;
            }
            ChipGroupItem directory = expoDatabase.loadDirectory(directoryId);
            if (directory == null) {
                continue;
            }
            long parentId = directory.id;
            answer.directory = directory;
            // Children of directories 3 and 4 are ordered by _id; any other directory is ordered
            // by the title column LocaleHelper picks for the current locale, ascending.
            String orderBy = parentId != 3L && parentId != 4L ? LocaleHelper.localizedColumn("title", "title_en", locale) + " ASC" : "_id ASC";
            Cursor childCursor = expoDatabase.db.query("Directories", null, "parent_id = ? AND trash = ? AND published = ?",
                    new String[]{String.valueOf(parentId), "0", "1"}, null, null, orderBy);
            ArrayList children = new ArrayList<>();
            // An empty result leaves the cursor after the last row, so the do-while is skipped and
            // children stays empty.
            childCursor.moveToFirst();
            if (!childCursor.isAfterLast()) {
                do {
                    childCursor.getLong(childCursor.getColumnIndexOrThrow("_id"));
                    children.add(expoDatabase.readDirectory(childCursor));
                } while (childCursor.moveToNext());
            }
            childCursor.close();
            directory.children = children;
        }
        rebuildItems();
    }

    /**
     * Serves view types 1 and 2. Each call resets the title color, text, input type and listeners,
     * because the holder may have shown another field before.
     */
    public final void bindTextField(SelfRegistrationViewHolder viewHolder, Anket anket) {
        TextView textView = viewHolder.textView;
        ExtendedEditText extendedEditText = viewHolder.editText;
        textView.setText(anket.getTitle(this.settings));
        extendedEditText.setHint((CharSequence) null);
        if (anket.hasError) {
            textView.setTextColor(Color.RED);
        } else {
            textView.setTextColor(this.textColor);
        }
        extendedEditText.clearListeners();
        // The new watcher is attached only after setText, so loading the stored value is not
        // reported to it.
        extendedEditText.setText(anket.value);
        int i = anket.type;
        int i2 = 2;
        // Type 9 keeps input type 2. Otherwise names are matched ignoring case: mobilephone gets
        // 3, the three name fields and company get 16385, and any other name gets 1, so a field
        // named "LastName" gets 16385.
        if (i != 9) {
            i2 = anket.name.equalsIgnoreCase("mobilephone") ? 3 : (anket.name.equalsIgnoreCase("firstname") || anket.name.equalsIgnoreCase("secondname") || anket.name.equalsIgnoreCase("lastname") || anket.name.equalsIgnoreCase("company")) ? 16385 : 1;
        }
        extendedEditText.setInputType(i2);
        extendedEditText.addTextChangedListener(new SearchTextWatcher(6, anket));
        extendedEditText.setOnEditorActionListener(new EditorActionListener());
    }

    /**
     * Returns null instead of throwing for a negative or too large position or a null entry;
     * getItemViewType maps that null to view type 1.
     */
    public final Anket getItem(int i) {
        Anket anket;
        if (i < 0 || i >= items.size() || (anket = (Anket) items.get(i)) == null) {
            return null;
        }
        return anket;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    /**
     * Field types 3, 4, 5 and 16 share the select layout (3), type 6 uses the memo layout (2) and
     * type 22 the checkbox (4). Anything else, including a missing item, gets the text layout (1);
     * for example, type 16 returns 3.
     */
    @Override
    public final int getItemViewType(int i) {
        Anket item = getItem(i);
        if (item == null) {
            return 1;
        }
        int i2 = item.type;
        if (i2 != 3 && i2 != 4 && i2 != 5) {
            if (i2 == 6) {
                return 2;
            }
            if (i2 != 16) {
                if (i2 != 22) {
                    return 1;
                }
                return 4;
            }
        }
        return 3;
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase viewHolderBase, int i) {
        SelfRegistrationViewHolder viewHolder = (SelfRegistrationViewHolder) viewHolderBase;
        TextView textView = viewHolder.textView;
        Button button = viewHolder.button;
        ImageButton imageButton = viewHolder.imageButton;
        GradientButton gradientButton = viewHolder.gradientButton;
        ImageView imageView = viewHolder.imageView;
        Spinner spinner = viewHolder.languageSpinner;
        int itemViewType = getItemViewType(i);
        CheckBox checkBox = viewHolder.checkBox;
        int i2 = this.textColor;
        AppSettings2 appSettings2 = this.settings;
        // View type 0 binds the profile header: the avatar click listener, the round avatar image
        // and the language spinner.
        if (itemViewType == 0) {
            imageButton.setOnClickListener(new SelfRegistrationClickListener(this, 0));
            AppSettings appSettings = AppSettings.instance;
            String str = appSettings.avatar;
            // A full URL is used as it is; a path gets the API host in front when it starts with
            // "/". Nothing loads when it is null.
            if (str != null) {
                if (str.startsWith("/")) {
                    Glide.with(this.context).load(this.baseUrl + str).placeholder(R.drawable.no_image_24_circle).diskCacheStrategy(DiskCacheStrategy.DATA).transform(new MultiTransformation(new CircleCrop())).into(imageView);
                } else {
                    Glide.with(this.context).load(str).placeholder(R.drawable.no_image_24_circle).diskCacheStrategy(DiskCacheStrategy.DATA).transform(new MultiTransformation(new CircleCrop())).into(imageView);
                }
            }
            // The spinner is set up only when the host activity implements ActionBarProvider; a
            // null activity fails the instanceof check and is skipped.
            FragmentActivity o = this.host.screen.getActivity();
            if (o instanceof ActionBarProvider) {
                LoginActivity.setupLanguageSpinner((ActionBarProvider) o, spinner);
            }
        } else if (itemViewType != 1) {
            if (itemViewType != 2) {
                if (itemViewType != 3) {
                    if (itemViewType == 4) {
                        Anket item = getItem(i);
                        // The title is parsed as HTML, and LinkMovementMethod makes links in it
                        // tappable.
                        checkBox.setText(Html.fromHtml(item.getTitle(appSettings2).trim()));
                        checkBox.setMovementMethod(LinkMovementMethod.getInstance());
                        if (item.hasError) {
                            checkBox.setTextColor(Color.RED);
                        } else {
                            checkBox.setTextColor(i2);
                        }
                        // The old listener is removed before setChecked, so restoring a recycled
                        // row's state does not reach the previous item's listener. The box is
                        // checked exactly when value is non-empty.
                        checkBox.setOnCheckedChangeListener(null);
                        if (TextUtils.isEmpty(item.value)) {
                            checkBox.setChecked(false);
                        } else {
                            checkBox.setChecked(true);
                        }
                        checkBox.setOnCheckedChangeListener(new CheckedChangeDispatcher(5, item));
                    } else if (itemViewType != 5) {
                        if (itemViewType == 1000) {
                            // View type 1000 only wires the register button to listener 1.
                            gradientButton.setOnClickListener(new SelfRegistrationClickListener(this, 1));
                        }
                    } else {
                        // View type 5 shows the host screen's tempFile, center-cropped.
                        Glide.with(this.context).load(this.host.screen.tempFile).centerCrop().into(imageView);
                    }
                } else {
                    Anket item2 = getItem(i);
                    textView.setText(item2.getTitle(appSettings2));
                    if (item2.hasError) {
                        textView.setTextColor(Color.RED);
                    } else {
                        textView.setTextColor(i2);
                    }
                    // The summary joins the localized titles of the selected options with ", " and
                    // then adds the free value. Options A and B with value x give "A, B, x"; with
                    // neither, the button shows the add label.
                    String str3 = "";
                    Iterator it = item2.selectedOptions.iterator();
                    while (it.hasNext()) {
                        ChipGroupItem chipGroupItem = (ChipGroupItem) it.next();
                        if (!TextUtils.isEmpty(str3)) {
                            str3 = str3.concat(", ");
                        }
                        str3 = LayoutInflaterHelper.newBuilder(str3).append(appSettings2.pickLocalizedText(chipGroupItem.title, chipGroupItem.titleEn, chipGroupItem.titleLang3)).toString();
                    }
                    if (!TextUtils.isEmpty(item2.value)) {
                        if (TextUtils.isEmpty(str3)) {
                            str3 = item2.value;
                        } else {
                            str3 = str3 + ", " + item2.value;
                        }
                    }
                    if (!TextUtils.isEmpty(str3)) {
                        button.setText(str3);
                    } else {
                        button.setText(this.context.getResources().getString(R.string.add));
                    }
                    // Each bind installs a fresh listener carrying this row's field, so a recycled
                    // button never acts on an earlier field.
                    button.setOnClickListener(new ActionClickListener3(this, 11, item2));
                    ChipGroupItem chipGroupItem2 = item2.directory;
                    if (chipGroupItem2 != null) {
                        // Choice titles and checked states are collected here but not used further
                        ArrayList arrayList = chipGroupItem2.children;
                        CharSequence[] charSequenceArr = new String[arrayList.size()];
                        boolean[] zArr = new boolean[arrayList.size()];
                        ArrayList arrayList2 = new ArrayList();
                        Iterator it2 = arrayList.iterator();
                        int i4 = 0;
                        while (it2.hasNext()) {
                            ChipGroupItem chipGroupItem3 = (ChipGroupItem) it2.next();
                            charSequenceArr[i4] = chipGroupItem3.getName(appSettings2);
                            zArr[i4] = item2.selectedIds.contains(Long.valueOf(chipGroupItem3.id));
                            arrayList2.add(chipGroupItem3.getName(appSettings2));
                            i4++;
                        }
                    }
                }
            } else {
                bindTextField(viewHolder, getItem(i));
            }
        } else {
            bindTextField(viewHolder, getItem(i));
        }
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate;
        // Each view type has its own layout, and unknown types fall back to the text layout.
        if (i == 0) {
            inflate = LayoutInflaterHelper.inflate(viewGroup, R.layout.grid_cell_selfregistration_profile, viewGroup, false);
        } else if (i == 1) {
            inflate = LayoutInflaterHelper.inflate(viewGroup, R.layout.grid_cell_selfregistration_text, viewGroup, false);
        } else if (i == 2) {
            inflate = LayoutInflaterHelper.inflate(viewGroup, R.layout.grid_cell_selfregistration_memo, viewGroup, false);
        } else if (i == 3) {
            inflate = LayoutInflaterHelper.inflate(viewGroup, R.layout.grid_cell_selfregistration_select_search, viewGroup, false);
        } else if (i != 4) {
            if (i != 5) {
                if (i != 1000) {
                    inflate = LayoutInflaterHelper.inflate(viewGroup, R.layout.grid_cell_selfregistration_text, viewGroup, false);
                } else {
                    inflate = LayoutInflaterHelper.inflate(viewGroup, R.layout.grid_cell_selfregistration_register, viewGroup, false);
                }
            } else {
                inflate = LayoutInflaterHelper.inflate(viewGroup, R.layout.grid_cell_selfregistration_image, viewGroup, false);
            }
        } else {
            inflate = LayoutInflaterHelper.inflate(viewGroup, R.layout.grid_cell_selfregistration_check, viewGroup, false);
        }
        SelfRegistrationViewHolder viewHolder = new SelfRegistrationViewHolder(inflate);
        // All eight views are looked up in every layout, and a view absent from the inflated
        // layout leaves its holder field null. Each bind branch must therefore use only views its
        // layout contains.
        viewHolder.textView = (TextView) inflate.findViewById(R.id.textView);
        viewHolder.editText = (ExtendedEditText) inflate.findViewById(R.id.editText);
        viewHolder.imageButton = (ImageButton) inflate.findViewById(R.id.imageButton);
        viewHolder.imageView = (ImageView) inflate.findViewById(R.id.imageView);
        viewHolder.gradientButton = (GradientButton) inflate.findViewById(R.id.gradientButton);
        viewHolder.button = (Button) inflate.findViewById(R.id.button);
        viewHolder.languageSpinner = (Spinner) inflate.findViewById(R.id.languageSpinner);
        viewHolder.checkBox = (CheckBox) inflate.findViewById(R.id.checkBox);
        return viewHolder;
    }

    public final void rebuildItems() {
        // The six fixed fields are always added first. Stored fields whose names match five of
        // them, ignoring case, are skipped so they do not appear twice.
        items.clear();
        items.add(emailField);
        items.add(categoryField);
        items.add(surnameField);
        items.add(firstNameField);
        items.add(secondNameField);
        items.add(mobilePhoneField);
        for (Anket anket : answersById.values()) {
            String str = anket.name;
            if (!mobilePhoneField.name.equalsIgnoreCase(str) && !emailField.name.equalsIgnoreCase(str) && !firstNameField.name.equalsIgnoreCase(str) && !secondNameField.name.equalsIgnoreCase(str) && !surnameField.name.equalsIgnoreCase(str)) {
                // The rule is parsed from mappingRules once and cached on the field. If parsing
                // throws, the trace is printed, the rule stays null and the field is shown; the
                // next rebuild tries again.
                if (anket.visibilityRule == null && !TextUtils.isEmpty(anket.mappingRules)) {
                    try {
                        anket.visibilityRule = new VisibilityRule(anket.mappingRules);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                VisibilityRule visibilityRule = anket.visibilityRule;
                if (visibilityRule == null) {
                    items.add(anket);
                } else {
                    // The rule's code is the id of the controlling field. If that field was not
                    // loaded, or the rule names several fields, the dependent field is always shown.
                    Anket anket2 = visibilityRule.code == null ? null : answersById.get((long) visibilityRule.code.intValue());
                    if (anket2 == null) {
                        items.add(anket);
                    } else {
                        String str2 = visibilityRule.extra;
                        // If extra is empty or holds only blank entries, nothing can match, so a
                        // field whose controlling field is loaded is left out.
                        if (!TextUtils.isEmpty(str2)) {
                            // Entries must be numeric ids separated by commas. Entries are trimmed
                            // and empty ones are skipped; a non-numeric entry throws
                            // NumberFormatException out of this method.
                            for (String str3 : str2.split(",", -1)) {
                                str3 = str3.trim();
                                if (str3.isEmpty()) {
                                    continue;
                                }
                                boolean contains = anket2.selectedIds.contains(Long.valueOf(Long.valueOf(str3).longValue()));
                                // Mode 0 shows on a selected value, mode 1 on a missing one, other or unknown modes always
                                int ordinal = visibilityRule.mode == null ? 2 : visibilityRule.mode.ordinal();
                                if (ordinal != 0) {
                                    if (ordinal != 1) {
                                        contains = true;
                                    } else {
                                        contains = !contains;
                                    }
                                }
                                // For example, take extra "12, 15", mode 0 and a controlling field
                                // with {15} selected. Entry 12 is not selected but 15 is, so the
                                // field is added once and the loop stops. Mode 1 would add it
                                // already at 12.
                                if (contains) {
                                    items.add(anket);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Sorting comes after all rows are added, so ItemComparator, not insertion order, decides
        // final positions; notifyDataSetChanged then rebinds the whole list.
        Collections.sort(items, new ItemComparator(6));
        notifyDataSetChanged();
    }
}
