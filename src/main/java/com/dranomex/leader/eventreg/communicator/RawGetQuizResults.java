/*
 * Holds a server answer listing quiz results as raw strings; neither the answer nor the count
 * value is parsed here.
 */
package com.dranomex.leader.eventreg.communicator;

import java.util.List;

@SuppressWarnings("unused")
public class RawGetQuizResults extends RawApiAnswer
{
	public List<QuizResultRecordItem> RECORDITEMS;

	public RawGetQuizResults() { }

	public static class QuizResultRecordItem
	{
		public String answer; // comma-separated answer options
		public String answer_count; // 9, 10, 11
	}
}
