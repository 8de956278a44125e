/*
 * Combines many sections into one answer: a server time string, the mobile app images, and one
 * nested list answer for each kind of data, such as companies, program, exhibitors, FAQ and
 * favourites.
 */
package com.dranomex.leader.eventreg.communicator;

public class RawGetExpositionsData extends RawApiAnswer {

    /**
     * Kept as the raw string; nothing in this class parses it.
     */
    public String SERVER_DT;

    public RawMobAppImages MOBAPPIMAGES;

    /**
     * Each section is its own answer object with its own records, and converting those records is
     * left to the section classes such as RawGetCompanies.
     */
    public RawGetCompanies COMPANY;
    public RawGetDirectory DIRECTORY;

    public RawGetItems ITEMS;
    public RawGetNews NEWS;
    public RawGetNovelty NOVELTY;
    public RawGetSpeakers SPEAKERS;
    public RawGetPoints POINTS;
    public RawGetPointCount POINT_COUNT;
    public RawGetExpoProgram PROGRAMS;
    public RawGetExpoProgramRating PROGRAMS_RATING;
    public RawGetBroadcasts BROADCASTS;
    public RawGetExhibitors EXHIBITORS;
    public RawSchemeObjects SCHEME_OBJECTS;
    public RawGetAttaches ATTACHES;
    public RawGetRubricators RUBRICATORS;
    public RawGetFaq FAQ;
    public RawExpoGallery EXPO_GALLERY;
    public RawCompGallery COMP_GALLERY;
    public RawGetCompanyContacts COMP_CONTACTS;
    public RawAppointments APPOINTMENTS;
    public RawGetFavComp FAV_COMP;
    public RawGetFavProgr FAV_PROGR;
    public RawGetChatMsg CHATMSG;
    public RawGetSurveys SURVEYS;
    public RawGetSurveyQuestions SURVEY_QUESTIONS;
    public RawGetProgramQuestions PROGRAM_QUESTIONS;
    public RawVisitors VISITORS;
    public RawVisitorAvals VISITOR_AVALS;

}
