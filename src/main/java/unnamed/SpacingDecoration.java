/*
 * Computes RecyclerView item insets for many screens from one decoration class. The kind fixed at
 * construction picks a branch of getItemOffsets, and host is cast to the screen type that branch
 * expects so it can read that screen's context, resources, adapter or position map. Most branches
 * turn a dp amount into pixels, then write some sides of the given rect and leave the rest as they
 * were. Many write nothing when the RecyclerView has no adapter and give the last item its own
 * bottom amount. A host that does not match its kind fails with ClassCastException at the cast.
 */
package unnamed;

import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dranomex.leader.eventreg.CompanyDetailsActivity;
import com.dranomex.leader.eventreg.ExpositionsActivity;
import com.dranomex.leader.eventreg.NewsActivity;

import java.util.HashMap;

public final class SpacingDecoration extends BaseItemDecoration {
    /**
     * Branch selector: 0 to 16 and 18 have their own cases, while 17, negative values and anything
     * above 18 fall to the VisitorsFragment default.
     */
    public final int kind;
    /**
     * Screen object read by the branch; its runtime type must match kind, since each branch casts
     * it without checking.
     */
    public final Object host;

    /**
     * MainMenuFragment constructor: kind is fixed at 6 whatever the int argument holds, so this
     * always yields the 5 dp all-round layout.
     */
    public SpacingDecoration(MainMenuFragment host, int kind6) {
        this.kind = 6;
        this.host = host;
    }

    @Override // unnamed.BaseItemDecoration
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView) {
        Object host = this.host;
        switch (this.kind) {
            // Chat list: a bottom gap of toPx(context, 1, 10) and a side inset of toPx(context, 1,
            // 40) that pushes view types 0 and 3 away from the left edge and type 1 away from the
            // right. Other view types keep their left and right unchanged, and position 0 also
            // gets top 0.
            case 0: {
                int position = recyclerView.getChildAdapterPosition(view);
                ChatListFragment chatListFragment = (ChatListFragment) host;
                int viewType = chatListFragment.adapter.getItemViewType(position);
                rect.bottom = BundleUtils.toPx(chatListFragment.context, 1, 10.0f);
                if (position == 0) {
                    rect.top = 0;
                }
                int margin = BundleUtils.toPx(chatListFragment.context, 1, 40.0f);
                if (viewType == 0 || viewType == 3) {
                    rect.left = margin;
                    rect.right = 0;
                    return;
                } else if (viewType == 1) {
                    rect.left = 0;
                    rect.right = margin;
                    return;
                } else {
                    return;
                }
            }
            // Company details activity: once an adapter is set, every item gets 10 dp on all four
            // sides; without an adapter, rect is not touched.
            case 1: {
                recyclerView.getChildAdapterPosition(view);
                if (recyclerView.getAdapter() != null) {
                    recyclerView.getAdapter().getItemCount();
                    // applyDimension scales dp by display density and intValue truncates, e.g. 10
                    // dp at density 2.75 gives 27.5 and then 27 pixels.
                    int spacing = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, ((CompanyDetailsActivity) host).getResources().getDisplayMetrics())).intValue();
                    rect.left = spacing;
                    rect.right = spacing;
                    rect.top = spacing;
                    rect.bottom = spacing;
                    return;
                }
                return;
            }
            // Gallery: the same 10 dp all-round insets as case 1, read from the fragment's
            // resources.
            case 2: {
                recyclerView.getChildAdapterPosition(view);
                if (recyclerView.getAdapter() != null) {
                    recyclerView.getAdapter().getItemCount();
                    int spacing = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, ((GalleryFragment) host).getResources().getDisplayMetrics())).intValue();
                    rect.left = spacing;
                    rect.right = spacing;
                    rect.top = spacing;
                    rect.bottom = spacing;
                    return;
                }
                return;
            }
            // Expo program items: no adapter check; top is 0 and bottom 10 dp for every item, and
            // left and right are untouched.
            case 3: {
                int spacing = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, ((ExpoProgramItemsFragment) host).getResources().getDisplayMetrics())).intValue();
                rect.top = 0;
                rect.bottom = spacing;
                return;
            }
            // Expositions list, the same layout as news (11), speakers (15) and the visitors
            // default: top 0 on the first item, 10 dp below each item, no side insets.
            case 4: {
                ActionBarProvider appActivityBase = (ExpositionsActivity) host;
                int position = recyclerView.getChildAdapterPosition(view);
                if (recyclerView.getAdapter() != null) {
                    int itemCount = recyclerView.getAdapter().getItemCount();
                    int spacing = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, appActivityBase.getResources().getDisplayMetrics())).intValue();
                    int lastSpacing = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, appActivityBase.getResources().getDisplayMetrics())).intValue();
                    if (position == 0) {
                        rect.top = 0;
                    }
                    // spacing and lastSpacing are both 10 dp here, so every item ends with the
                    // same bottom; with itemCount 5, positions 0 to 3 take spacing and 4 takes
                    // lastSpacing. A view with no adapter position (-1) also lands in the first
                    // branch.
                    if (position < itemCount - 1) {
                        rect.bottom = spacing;
                    } else {
                        rect.bottom = lastSpacing;
                    }
                    rect.right = 0;
                    rect.left = 0;
                    return;
                }
                return;
            }
            // Favorites: like case 4, except that top is forced to 0 on every item, not just the
            // first.
            case 5: {
                int position = recyclerView.getChildAdapterPosition(view);
                FavoritesFragment favoritesFragment = (FavoritesFragment) host;
                NetworkUtils.getColumnCount(favoritesFragment.context);
                if (recyclerView.getAdapter() != null) {
                    int itemCount = recyclerView.getAdapter().getItemCount();
                    int spacing = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, favoritesFragment.getResources().getDisplayMetrics())).intValue();
                    int lastSpacing = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, favoritesFragment.getResources().getDisplayMetrics())).intValue();
                    rect.top = 0;
                    if (position < itemCount - 1) {
                        rect.bottom = spacing;
                    } else {
                        rect.bottom = lastSpacing;
                    }
                    rect.right = 0;
                    rect.left = 0;
                    return;
                }
                return;
            }
            // Main menu: 5 dp on all four sides. There is no adapter null check, so the adapter
            // must already be set or getItemCount throws NullPointerException.
            case 6: {
                int position = recyclerView.getChildAdapterPosition(view);
                recyclerView.getAdapter().getItemCount();
                MainMenuFragment mainMenuFragment = (MainMenuFragment) host;
                Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, mainMenuFragment.getResources().getDisplayMetrics())).intValue();
                int spacing = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0f, mainMenuFragment.getResources().getDisplayMetrics())).intValue();
                recyclerView.getAdapter().getItemViewType(position);
                rect.top = spacing;
                rect.left = spacing;
                rect.right = spacing;
                rect.bottom = spacing;
                return;
            }
            // Exhibitor grid: itemPositions maps adapter position to a column marker. Positions
            // missing from the map, and any call without an adapter, leave rect untouched.
            case 7: {
                ExhibitorFragment mapBannersFragment = (ExhibitorFragment) host;
                HashMap positions = mapBannersFragment.itemPositions;
                int position = recyclerView.getChildAdapterPosition(view);
                if (recyclerView.getAdapter() != null) {
                    int spacing = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0f, mapBannersFragment.getResources().getDisplayMetrics())).intValue();
                    if (positions.containsKey(Integer.valueOf(position))) {
                        // 0 marks a centre item, 1 a right one, -1 a left one
                        boolean isCenter = ((Integer) positions.get(Integer.valueOf(position))).intValue() == 0;
                        boolean isRight = !isCenter && ((Integer) positions.get(Integer.valueOf(position))).intValue() == 1;
                        boolean isLeft = !isCenter && ((Integer) positions.get(Integer.valueOf(position))).intValue() == -1;
                        // Mapped items get top 0 and bottom 5 dp. A left item takes 5 dp on its
                        // left and a right item on its right, while a centre item, or a marker
                        // outside -1, 0 and 1, gets no side inset.
                        rect.top = 0;
                        rect.left = isLeft ? spacing : 0;
                        rect.right = isRight ? spacing : 0;
                        rect.bottom = spacing;
                        return;
                    }
                    return;
                }
                return;
            }
            // Matchmaking: bottom is 8 dp converted to pixels, while left and right are set to 8
            // pixels as given; top is untouched.
            case 8: {
                int spacing = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0f, ((MatchmakingFragment) host).getResources().getDisplayMetrics())).intValue();
                rect.left = 8;
                rect.right = 8;
                rect.bottom = spacing;
                return;
            }
            // Meet cards grid: first item top 0, side margins of toPx(context, 1, 20), and a
            // bottom of 10 dp, except for the last row, which gets 68 dp.
            case 9: {
                MeetCardsListFragment meetCardsListFragment = (MeetCardsListFragment) host;
                if (recyclerView.getAdapter() != null) {
                    int position = recyclerView.getChildAdapterPosition(view);
                    int columns = NetworkUtils.getColumnCount(meetCardsListFragment.context);
                    int itemCount = recyclerView.getAdapter().getItemCount();
                    int spacing = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, meetCardsListFragment.getResources().getDisplayMetrics())).intValue();
                    int lastSpacing = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 68.0f, meetCardsListFragment.getResources().getDisplayMetrics())).intValue();
                    Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, meetCardsListFragment.context.getResources().getDisplayMetrics())).intValue();
                    int margin = BundleUtils.toPx(meetCardsListFragment.context, 1, 20.0f);
                    if (position == 0) {
                        rect.top = 0;
                    }
                    // items in the last grid row get the larger bottom spacing
                    if (position < itemCount - (columns - (itemCount % columns))) {
                        rect.bottom = spacing;
                    } else {
                        rect.bottom = lastSpacing;
                    }
                    rect.right = margin;
                    rect.left = margin;
                    return;
                }
                return;
            }
            // Image host: bottom of toPx(context, 1, 10) on every item and top 0 on the first; no
            // adapter is needed.
            case 10: {
                int position = recyclerView.getChildAdapterPosition(view);
                rect.bottom = BundleUtils.toPx(((ImageHostActivity) host).context, 1, 10.0f);
                if (position == 0) {
                    rect.top = 0;
                    return;
                }
                return;
            }
            // News: identical to case 4, read through the NewsActivity's resources.
            case 11: {
                ActionBarProvider appActivityBase = (NewsActivity) host;
                int position = recyclerView.getChildAdapterPosition(view);
                if (recyclerView.getAdapter() != null) {
                    int itemCount = recyclerView.getAdapter().getItemCount();
                    int spacing = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, appActivityBase.getResources().getDisplayMetrics())).intValue();
                    int lastSpacing = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, appActivityBase.getResources().getDisplayMetrics())).intValue();
                    if (position == 0) {
                        rect.top = 0;
                    }
                    if (position < itemCount - 1) {
                        rect.bottom = spacing;
                    } else {
                        rect.bottom = lastSpacing;
                    }
                    rect.right = 0;
                    rect.left = 0;
                    return;
                }
                return;
            }
            // Registration: the first item gets 10 dp above it instead of 0, the last item gets 82
            // dp below it, and the others 10 dp. With one item, position 0 gets both top 10 dp and
            // bottom 82 dp.
            case 12: {
                RegistrationFragment registrationFragment = (RegistrationFragment) host;
                int position = recyclerView.getChildAdapterPosition(view);
                if (recyclerView.getAdapter() != null) {
                    int itemCount = recyclerView.getAdapter().getItemCount();
                    int spacing = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, registrationFragment.getResources().getDisplayMetrics())).intValue();
                    int lastSpacing = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 82.0f, registrationFragment.getResources().getDisplayMetrics())).intValue();
                    if (position == 0) {
                        rect.top = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, registrationFragment.getResources().getDisplayMetrics())).intValue();
                    }
                    if (position < itemCount - 1) {
                        rect.bottom = spacing;
                    } else {
                        rect.bottom = lastSpacing;
                    }
                    rect.right = 0;
                    rect.left = 0;
                    return;
                }
                return;
            }
            // Footer: 10 dp left, right and bottom on every item, top untouched, no adapter check.
            case 13: {
                int spacing = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, ((FooterFragment) host).getResources().getDisplayMetrics())).intValue();
                rect.left = spacing;
                rect.right = spacing;
                rect.bottom = spacing;
                return;
            }
            // Program screen: same as favorites, with top forced to 0 for every item and 10 dp
            // below each.
            case 14: {
                int position = recyclerView.getChildAdapterPosition(view);
                ProgramsScreen programsScreen = (ProgramsScreen) host;
                NetworkUtils.getColumnCount(programsScreen.context);
                if (recyclerView.getAdapter() != null) {
                    int itemCount = recyclerView.getAdapter().getItemCount();
                    int spacing = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, programsScreen.getResources().getDisplayMetrics())).intValue();
                    int lastSpacing = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, programsScreen.getResources().getDisplayMetrics())).intValue();
                    rect.top = 0;
                    if (position < itemCount - 1) {
                        rect.bottom = spacing;
                    } else {
                        rect.bottom = lastSpacing;
                    }
                    rect.right = 0;
                    rect.left = 0;
                    return;
                }
                return;
            }
            // Speakers: identical to case 4.
            case 15: {
                int position = recyclerView.getChildAdapterPosition(view);
                SpeakersFragment speakersFragment = (SpeakersFragment) host;
                NetworkUtils.getColumnCount(speakersFragment.context);
                if (recyclerView.getAdapter() != null) {
                    int itemCount = recyclerView.getAdapter().getItemCount();
                    int spacing = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, speakersFragment.getResources().getDisplayMetrics())).intValue();
                    int lastSpacing = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, speakersFragment.getResources().getDisplayMetrics())).intValue();
                    if (position == 0) {
                        rect.top = 0;
                    }
                    if (position < itemCount - 1) {
                        rect.bottom = spacing;
                    } else {
                        rect.bottom = lastSpacing;
                    }
                    rect.right = 0;
                    rect.left = 0;
                    return;
                }
                return;
            }
            // Survey question: no adapter null check, so a null adapter throws here. Every item
            // gets a bottom of toPx(context, 1, 10) and the first also gets that amount on top;
            // the last-item branch writes the same bottom again, so the last item ends like the
            // rest.
            case 16: {
                int position = recyclerView.getChildAdapterPosition(view);
                int itemCount = recyclerView.getAdapter().getItemCount();
                int spacing = BundleUtils.toPx(((SurveyQuestionFragment) host).context, 1, 10.0f);
                rect.bottom = spacing;
                if (position == 0) {
                    rect.top = spacing;
                }
                if (position == itemCount - 1) {
                    rect.bottom = spacing;
                    return;
                }
                return;
            }
            case 18: {
                // The gallery and the linked companies of a company's details, 10 dp all round.
                int spacing = BundleUtils.toPx(((CompanyDetailsFragment) host).context, 1, 10.0f);
                rect.set(spacing, spacing, spacing, spacing);
                return;
            }
            // Kind 17 and any unlisted kind land here, casting host to VisitorsFragment and laying
            // items out like case 4.
            default: {
                int position = recyclerView.getChildAdapterPosition(view);
                VisitorsFragment visitorsFragment = (VisitorsFragment) host;
                NetworkUtils.getColumnCount(visitorsFragment.context);
                if (recyclerView.getAdapter() != null) {
                    int itemCount = recyclerView.getAdapter().getItemCount();
                    int spacing = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, visitorsFragment.getResources().getDisplayMetrics())).intValue();
                    int lastSpacing = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, visitorsFragment.getResources().getDisplayMetrics())).intValue();
                    if (position == 0) {
                        rect.top = 0;
                    }
                    if (position < itemCount - 1) {
                        rect.bottom = spacing;
                    } else {
                        rect.bottom = lastSpacing;
                    }
                    rect.right = 0;
                    rect.left = 0;
                    return;
                }
                return;
            }
        }
    }

    /**
     * General constructor: the caller pairs kind with a host of the type that branch casts to, and
     * nothing checks the pairing until getItemOffsets runs.
     */
    public SpacingDecoration(int kind2, Object host) {
        this.kind = kind2;
        this.host = host;
    }
}
