/*
 * Reply model for appointment and work-time data, with converters into date-keyed maps.
 * toAppointmentsHashMap converts each record with toAppointment, drops those with staff status 2
 * or 3, and groups the rest by day and by HH:mm start time. toWorkTimeHashMap turns each work-time
 * record into an AvailabilityRange keyed by midnight of its start day. Both loops iterate
 * RECORDITEMS and WORKTIME directly, so the list a method reads must be non-null when that method
 * is called.
 */
package com.dranomex.leader.eventreg.communicator;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import unnamed.AvailabilityRange;
import unnamed.Appointment;

public class RawAppointments extends RawApiAnswer {
    public List<AppointmentRecordItem> RECORDITEMS;
    public int RECORDCOUNT;
    /**
     * Work-time records read by toWorkTimeHashMap; null items inside the list are tolerated there.
     */
    public List<WorkTimeRecordItem> WORKTIME;

    public RawAppointments() {
    }

    /**
     * One working window held as raw strings: a date plus start and end times, which toWorkTime
     * turns into an AvailabilityRange.
     */
    public static class WorkTimeRecordItem {
        public String date;
        public String timestart;
        public String timeend;
        public String[] lock;

        /**
         * Joins date and timestart, and date and timeend, with a single space, so each joined
         * string must match the caller's formatter pattern; toWorkTimeHashMap passes yyyy-MM-dd
         * HH:mm. Any exception, including a parse failure, is printed and returns null, and that
         * caller skips the null.
         */
        public AvailabilityRange toWorkTime(
                SimpleDateFormat simpleDateFormat) {
            try {
                Date start = simpleDateFormat.parse(date + " " + timestart);
                Date end = simpleDateFormat.parse(date + " " + timeend);
                String[] _lock = lock;
                List<String> lockArray;
                Set<String> lockSet;

                AvailabilityRange workTime = new AvailabilityRange();
                workTime.startTime = start;
                workTime.endTime = end;

                if (_lock != null) {
                    lockArray =  Arrays.asList(_lock);
                    lockSet = new HashSet<>(lockArray);
                } else {
                    lockSet = new HashSet<>();
                }

                return workTime;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Raw appointment record whose fields are filled by name from the reply; toAppointment maps it
     * onto the app's Appointment.
     */
    public static class AppointmentRecordItem {
        public long id;
        public long user;
        public long staff;
        public String appointmentDate;
        public String attachment;
        public String sTime;
        public String eTime;
        public String name;
        public String keyring;
        public int status_staff;
        public int status_user;
        public int startingTime;
        public int endingTime;
        public int exposition_id;
        public int place_id;
        public int target;
        public String address;
        public int checked_out;
        public String sysmsg;
        public String sysmsg_en;
        public String sysmsg_lang3;
        public String comments;
        public int published;
        public String created;

        public AppointmentRecordItem() {
        }

        /**
         * Copies ids, times, names, messages and place_id across, and status takes status_staff,
         * not status_user. The date is parsed as yyyy-MM-dd in the US locale. On a ParseException
         * the error is printed and appointment.date is left as constructed, and the appointment is
         * still returned.
         */
        public Appointment toAppointment() {
            Appointment appointment = new Appointment();
            appointment.meetingId = id;
            appointment.userId = user;
            appointment.staffId = staff;
            try {
                String strAppointmentDate = appointmentDate;
                DateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                appointment.date = formatDate.parse(strAppointmentDate);
            } catch (ParseException pe) {
                pe.printStackTrace();
            }
            appointment.presentationPath = attachment;
            appointment.startTime = sTime;
            appointment.endTime = eTime;
            appointment.userName = name;
            appointment.status = status_staff;
            appointment.eventId = exposition_id;
            appointment.target = target;
            appointment.sysmsg = sysmsg;
            appointment.sysmsgEn = sysmsg_en;
            appointment.sysmsgLang3 = sysmsg_lang3;
            appointment.comments = comments;
            appointment.place = place_id;

            return appointment;
        }
    }

    /**
     * The result is keyed first by the parsed day Date, then by the start time reformatted from
     * HH:mm:ss to HH:mm; for example, startTime "14:30:00" becomes key "14:30". Two kept records
     * on the same day and minute collide, and the later one in RECORDITEMS replaces the earlier
     * one.
     */
    public HashMap<Date, HashMap<String, Appointment>> toAppointmentsHashMap() {
        HashMap<Date, HashMap<String, Appointment>> appointments =
                new HashMap<>();
        SimpleDateFormat timeFormatterIn = new SimpleDateFormat("HH:mm:ss", Locale.US);
        SimpleDateFormat timeFormatterOut = new SimpleDateFormat("HH:mm", Locale.US);
        HashMap<String, Appointment> dateHashMap;

        for (AppointmentRecordItem recordItem : RECORDITEMS) {
            Appointment appointment = recordItem.toAppointment();
            // Appointments with staff status 2 or 3 are skipped
            int statusStaff = appointment.status;
            if ((statusStaff == 2) || (statusStaff == 3)) {
                continue;
            }
            Date dateAppointment = appointment.date;
            // Fetches or creates the day's inner map so that every record of one day lands in the
            // same map.
            if (appointments.containsKey(dateAppointment)) {
                dateHashMap = appointments.get(dateAppointment);
            } else {
                dateHashMap = new HashMap<>();
                appointments.put(dateAppointment, dateHashMap);
            }
            // The day map is created before the time is parsed. A record with an unparsable start
            // time therefore can leave an empty day entry behind, and the failure is only printed.
            try {
                Date time = timeFormatterIn.parse(appointment.startTime);
                dateHashMap.put(timeFormatterOut.format(time), appointment);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return appointments;
    }

    /**
     * Keys each range by its start time with hour, minute and second zeroed in the default time
     * zone; for example, a range starting at 09:30 is keyed at 00:00 that day. Milliseconds are
     * already zero because the parsed Date has minute precision. A later record on the same day
     * overwrites an earlier one.
     */
    public HashMap<Date, AvailabilityRange> toWorkTimeHashMap() {
        // The US locale fixes parsing no matter the device locale, and the pattern must match the
        // date-plus-time string built in toWorkTime.
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm",
                Locale.US);
        // A single Calendar is reused across the loop; each pass calls setTime first, so no fields
        // carry over between records.
        Calendar calendar = Calendar.getInstance();
        HashMap<Date, AvailabilityRange> workTime =
                new HashMap<>();
        for (WorkTimeRecordItem recordItem : WORKTIME) {
            // Null entries in WORKTIME, and records that fail to parse, are skipped without
            // stopping the loop.
            if (recordItem == null) {
                continue;
            }
            AvailabilityRange workTimeItem = recordItem.toWorkTime(sdf);
            if (workTimeItem == null) {
                continue;
            }
            calendar.setTime(workTimeItem.startTime);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            workTime.put(calendar.getTime(), workTimeItem);
        }
        return workTime;
    }
}
