/*
 * Builds and shows one day's matchmaking time slots for an exposition. The constructor stores
 * bookings, blocked slots, program items and per-date availability, then buildTimeSlots fills the
 * slot list with program items on that date plus either booked fixed-step slots or slots inside
 * both availability ranges. Binding colors each slot from its booking status, whether the current
 * user owns it, and its blocked state. The step length comes from the fragment held by the shared
 * dispatcher.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dranomex.leader.eventreg.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;
import androidx.core.content.res.ResourcesCompat;

public final class TimeSlotAdapter extends RecyclerAdapter{
    public final Context context;

    public final ArrayList<TimeSlot> timeSlots = new ArrayList<>();

    public Date date;

    public final EventConfig expo;

    /**
     * Keyed by slot label such as "09:30", with Appointment values read during binding.
     */
    public HashMap bookings;

    /**
     * Keyed by slot label. Any entry marks that slot as blocked when not in program-item mode.
     */
    public HashMap blockedSlots;

    public final ArrayList programItems;

    /**
     * Looked up with this adapter's date as key, so the key must equal that Date exactly.
     */
    public final HashMap availabilityByDate;

    public final HashMap rangesByDate;

    public final long userId;

    /**
     * Switches both slot building and blocked-slot styling into program-item mode.
     */
    public final boolean hasProgramItems;

    public final ActionDispatcher settings;

    public final AppSettings2 dbHelper;

    public TimeSlotAdapter(Context context, Date date, EventConfig expo, HashMap availabilityByDate, HashMap rangesByDate, ArrayList programItems, HashMap bookings, HashMap blockedSlots, long userId, boolean hasProgramItems, boolean unusedOption, ActionDispatcher settings) {
        this.context = context;
        this.date = date;
        this.expo = expo;
        this.bookings = bookings;
        this.settings = settings;
        this.dbHelper = AppSettings2.getInstance(context);
        this.dbHelper.getApiHost();
        this.dbHelper.getLanguage2();
        this.userId = userId;
        this.hasProgramItems = hasProgramItems;
        this.blockedSlots = blockedSlots;
        this.programItems = programItems;
        this.availabilityByDate = availabilityByDate;
        this.rangesByDate = rangesByDate;
        // Slots are built before the adapter is returned, so getItemCount is correct from the
        // first layout.
        this.buildTimeSlots();
    }

    @Override
    public int getItemCount() {
        return this.timeSlots.size();
    }

    @Override
    public int getItemViewType(int position) {
        ((TimeSlot)this.timeSlots.get(position)).getClass();
        // Slots carrying a program item use type 3, the layout with a description; plain time
        // slots use type 2.
        if (((TimeSlot)this.timeSlots.get(position)).booking != null) {
            return 3;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolderBase holderBase, int position) {
        TimeSlotViewHolder holder = (TimeSlotViewHolder)holderBase;
        if (this.getItemViewType(position) == 1) {
            return;
        }

        TimeSlot slot = (TimeSlot)this.timeSlots.get(position);
        String label = slot.label;
        holder.timeTextView.setText(slot.label);
        // Alpha and icons are reset on every bind because recycled holders otherwise keep a
        // previous slot's look.
        holder.cardView.setAlpha(1.0F);
        if (this.getItemViewType(position) == 3) {
            holder.descriptionTextView.setText(slot.booking.getDescription(this.dbHelper));
        } else {
            holder.timeTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            int isOwner = 0;
            if (this.bookings != null) {
                if (this.bookings.get(label) != null) {
                    Appointment appointment = (Appointment)this.bookings.get(label);
                    // isOwner is 1 when the appointment's userId matches this user. For statuses
                    // 0, 1 and 10 it adds the account icon.
                    isOwner = appointment.userId == this.userId ? 1 : 0;
                    // Status 0 uses the my-appointment color and statuses 1 and 10 use the
                    // confirmed color. Any other status, no booking, or no booking map gives the
                    // default bordered background.
                    switch (appointment.status) {
                        case 0:
                            if (isOwner != 0) {
                                holder.timeTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_account_circle_white_18dp, 0, 0, 0);
                            }

                            if (appointment.isOwnedBy(this.userId)) {
                                holder.timeTextView.setTextColor(Color.parseColor("#ffffff"));
                                holder.constraintLayout.setBackgroundColor(this.context.getResources().getColor(R.color.matchMakingMyAppointment));
                            } else {
                                holder.timeTextView.setTextColor(Color.parseColor("#ffffff"));
                                holder.constraintLayout.setBackgroundColor(this.context.getResources().getColor(R.color.matchMakingMyAppointment));
                            }
                            break;
                        case 1:
                        case 10:
                            if (isOwner != 0) {
                                holder.timeTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_account_circle_white_18dp, 0, 0, 0);
                            }

                            holder.timeTextView.setTextColor(Color.parseColor("#ffffff"));
                            holder.constraintLayout.setBackgroundColor(this.context.getResources().getColor(R.color.matchMakingConfirmedAppointment));
                            break;
                        default:
                            Resources resources = this.context.getResources();
                            holder.constraintLayout.setBackground(ResourcesCompat.getDrawable(resources, R.drawable.background_white_border_half_radius, null));
                            holder.timeTextView.setTextColor(this.context.getResources().getColor(R.color.defaultTextColor));
                    }
                } else {
                    Resources resources = this.context.getResources();
                    holder.constraintLayout.setBackground(ResourcesCompat.getDrawable(resources, R.drawable.background_white_border_half_radius, null));
                    holder.timeTextView.setTextColor(this.context.getResources().getColor(R.color.defaultTextColor));
                }
            } else {
                Resources resources = this.context.getResources();
                holder.constraintLayout.setBackground(ResourcesCompat.getDrawable(resources, R.drawable.background_white_border_half_radius, null));
                holder.timeTextView.setTextColor(this.context.getResources().getColor(R.color.defaultTextColor));
            }

            // A blocked label overrides the booking styling and removes the icon, but only when
            // not in program-item mode.
            if (!this.hasProgramItems && this.blockedSlots != null && this.blockedSlots.get(label) != null) {
                holder.timeTextView.setTextColor(Color.parseColor("#ffffff"));
                holder.constraintLayout.setBackgroundColor(this.context.getResources().getColor(R.color.matchMakingMyAppointment));
                holder.timeTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            }

        }
    }

    @Override
    public ViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        TimeSlotViewHolder holder;
        // Type 1 inflates the empty cell and type 3 the program-item cell. Type 2 and any other
        // value inflate the plain date cell.
        if (viewType != 1) {
            if (viewType != 2) {
                if (viewType != 3) {
                    view = LayoutInflaterHelper.inflate(parent, R.layout.grid_cell_matchmaking_date, parent, false);
                } else {
                    view = LayoutInflaterHelper.inflate(parent, R.layout.grid_cell_matchmaking_expo_program_item_date, parent, false);
                }
            } else {
                view = LayoutInflaterHelper.inflate(parent, R.layout.grid_cell_matchmaking_date, parent, false);
            }
        } else {
            view = LayoutInflaterHelper.inflate(parent, R.layout.grid_cell_empty, parent, false);
        }

        holder = new TimeSlotViewHolder(view);
        holder.settings = this.settings;
        holder.timeTextView = (TextView)view.findViewById(R.id.timeTextView);
        holder.cardView = (CardView)view.findViewById(R.id.card_view);
        holder.descriptionTextView = (TextView)view.findViewById(R.id.descriptionTextView);
        holder.constraintLayout = (ConstraintLayout)view.findViewById(R.id.constraintLayout);
        view.setOnClickListener(new ScrollClickListener(18, holder));
        return holder;
    }

    public void buildTimeSlots() {
        Calendar calendar = Calendar.getInstance();
        // A missing start date is derived from startTime milliseconds and stored back on the
        // shared expo object.
        if (this.expo.startDate == null) {
            this.expo.startDate = new Date(this.expo.startTime);
        }

        // Only the hour and minute of the expo start and end are used, applied to this adapter's
        // date. A 10:00 start and 18:00 end give slots from 10:00 up to, but not including, 18:00.
        calendar.setTime(this.expo.startDate);
        int startHour = calendar.get(Calendar.HOUR_OF_DAY);
        int startMinute = calendar.get(Calendar.MINUTE);
        calendar.setTime(this.expo.getEndDate());
        int endHour = calendar.get(Calendar.HOUR_OF_DAY);
        int endMinute = calendar.get(Calendar.MINUTE);
        calendar.setTime(this.date);
        calendar.set(Calendar.HOUR_OF_DAY, endHour);
        calendar.set(Calendar.MINUTE, endMinute);
        Date endTime = calendar.getTime();
        Calendar slotCalendar = Calendar.getInstance();
        slotCalendar.setTime(this.date);
        slotCalendar.set(Calendar.HOUR_OF_DAY, startHour);
        slotCalendar.set(Calendar.MINUTE, startMinute);
        this.timeSlots.clear();
        Iterator iterator;
        ProgramItem item;
        int itemEndHour;
        int itemEndMinute;
        if (this.hasProgramItems) {
            iterator = this.programItems.iterator();

            while(iterator.hasNext()) {
                item = (ProgramItem)iterator.next();
                // program item times are given in Moscow time
                calendar.setTimeZone(TimeZone.getTimeZone("Europe/Moscow"));
                calendar.setTimeInMillis(item.startTime);
                startHour = calendar.get(Calendar.HOUR_OF_DAY);
                startMinute = calendar.get(Calendar.MINUTE);
                calendar.setTimeInMillis(item.endTime);
                itemEndHour = calendar.get(Calendar.HOUR_OF_DAY);
                itemEndMinute = calendar.get(Calendar.MINUTE);
                // Once the times are read, the calendar goes back to the default zone and midnight
                // of the item's end time, so an item is matched by the day it ends on.
                // Milliseconds are not reset, so equality also needs them to match this date.
                calendar.setTimeZone(TimeZone.getDefault());
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                if (calendar.getTime().equals(this.date)) {
                    String text;
                    // An item whose start equals its end shows one time. Otherwise it shows two
                    // lines: 10:00 to 11:30 gives "10:00\n11:30".
                    if (itemEndHour == startHour && itemEndMinute == startMinute) {
                        text = String.format(Locale.US, "%02d:%02d", itemEndHour, itemEndMinute);
                    } else {
                        text = String.format(Locale.US, "%02d:%02d\n%02d:%02d", startHour, startMinute, itemEndHour, itemEndMinute);
                    }

                    this.timeSlots.add(new TimeSlot(text, item));
                }
            }
        }

        AvailabilityRange availability;
        // A null map or a missing entry leaves availability null, and the plain-slot branch below
        // then adds nothing.
        if (this.availabilityByDate != null) {
            availability = (AvailabilityRange)this.availabilityByDate.get(this.date);
        } else {
            availability = null;
        }

        AvailabilityRange range;
        if (this.rangesByDate != null) {
            range = (AvailabilityRange)this.rangesByDate.get(this.date);
        } else {
            range = null;
        }

        // Walks from the start time toward endTime in steps of defaultLimit minutes, and every
        // branch advances the calendar, so a positive step is required for the loop to end. From
        // 10:00 to 11:00 with a step of 20, it visits 10:00, 10:20 and 10:40.
        while(slotCalendar.getTime().before(endTime)) {
            String slotLabel = String.format(Locale.US, "%02d:%02d", slotCalendar.get(Calendar.HOUR_OF_DAY), slotCalendar.get(Calendar.MINUTE));
            if (this.hasProgramItems) {
                // In program-item mode, only labels that already have a booking become plain
                // slots.
                if (this.bookings != null && this.bookings.get(slotLabel) != null) {
                    this.timeSlots.add(new TimeSlot(slotLabel));
                }
                slotCalendar.add(Calendar.MINUTE, ((MatchmakingFragment)this.settings.target).defaultLimit);
            } else if (availability != null && range != null) {
                Date slotTime = slotCalendar.getTime();
                // A slot is kept only when it lies inside both half-open ranges. With availability
                // 10:00–12:00, range 11:00–13:00 and a step of 30, 11:00 and 11:30 qualify but
                // 12:00 does not.
                if (slotTime.compareTo(availability.startTime) >= 0 && slotTime.compareTo(availability.endTime) < 0 && slotTime.compareTo(range.startTime) >= 0 && slotTime.compareTo(range.endTime) < 0) {
                    this.timeSlots.add(new TimeSlot(slotLabel));
                }
                slotCalendar.add(Calendar.MINUTE, ((MatchmakingFragment)this.settings.target).defaultLimit);
            } else {
                slotCalendar.add(Calendar.MINUTE, ((MatchmakingFragment)this.settings.target).defaultLimit);
            }
        }

        // Program-item slots and plain slots are merged by one sort, and then the whole list is
        // redrawn.
        Collections.sort(this.timeSlots, new ItemComparator(4));
        this.notifyDataSetChanged();
    }
}
