/*
 * Holds a server answer of question records and converts each ProgramQuestionRecordItem into a
 * ContractItem. The conversion copies the ids, text, speaker, status, user and author, maps a
 * parent id of -1 to 0, and parses the creation date through NetworkUtils.parseDate.
 */
package com.dranomex.leader.eventreg.communicator;

import java.util.List;

import unnamed.ContractItem;
import unnamed.NetworkUtils;

@SuppressWarnings("unused")
public class RawGetProgramQuestions extends RawApiAnswer
{
	public int RECORDCOUNT;
	public List<ProgramQuestionRecordItem> RECORDITEMS;

	public RawGetProgramQuestions()
	{
	}

	public static class ProgramQuestionRecordItem
	{
		public long program_id;
		public long id;

		public long pid_question;
		public long user_id;

		public long speaker_id;

		public String questiontext;
		public String author_name;
		public String created;

		/**
		 * Boxed, so a status missing from the answer stays null here.
		 */
		public Integer status;


		public ProgramQuestionRecordItem()
		{
		}

		public ContractItem toProgramQuestion()
		{
			ContractItem result = new ContractItem();

			result.programId = this.program_id;
			result.id = this.id;
			// The server's id is the program_question_id the table keeps the question by.
			result.programQuestionId = this.id;

			result.questionText = this.questiontext;
			result.speakerId = this.speaker_id;

			result.status = this.status;

			result.userId = this.user_id;

			// A parent id of -1 means there is no parent question
			if(this.pid_question == -1)
				this.pid_question = 0;

			result.parentId = this.pid_question;

			result.authorName = this.author_name;
			result.created = NetworkUtils.parseDate(this.created);

			return result;
		}
	}
}
