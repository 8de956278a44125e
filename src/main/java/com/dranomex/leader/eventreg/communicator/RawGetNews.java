/*
 * Holds a server answer of news records and converts each NewsItem into a News object. The text
 * fields are copied as they are, and publish_up is parsed through NetworkUtils.parseDate.
 */
package com.dranomex.leader.eventreg.communicator;

import java.util.List;

import unnamed.News;
import unnamed.NetworkUtils;

@SuppressWarnings("unused")
public class RawGetNews extends RawApiAnswer
{
	public int RECORDCOUNT;

	public List<NewsItem> RECORDITEMS;

	public RawGetNews() { }

	public static class NewsItem
	{
		public long id;
		public long exposition_id;
		public int isorgnews;

		public String publish_up;
		public String fulltext;

		public String title;
		public String image;
		public String lang;


		public NewsItem() {}


		/**
		 * Only id, text, image, title and publish date are copied. publishDate always starts as
		 * null.
		 */
		public News toNews()
		{
			News result = new News();

			result.id = this.id;

			result.fullText = this.fulltext;
			result.imagePath = this.image;

			// publish_up feeds publishUp, which is a separate field from publishDate.
			result.publishUp = NetworkUtils.parseDate(this.publish_up);

			result.publishDate = null;
			result.title = this.title;

			return result;
		}
	}
}
