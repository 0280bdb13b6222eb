/*
 * Response with a numeric-code header and one DataBean. The DataBean groups a count, a list of
 * users with avatars, and a list of entries, each with an avatar, name, text, time and level.
 */
package com.cydavel.nature.modle;

import java.util.List;

public class CommentBean {
	private CodeOther other;
	private DataBean data;

	public CodeOther getOther() {
		return other;
	}

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		/**
		 * The count is taken as given and is not derived from the size of dianZanUser, so the two
		 * can differ.
		 */
		private int dianZanNum;
		private List<DianZanUser> dianZanUser;
		private List<PingLunList> pingLunList;

		public int getDianZanNum() {
			return dianZanNum;
		}

		public List<DianZanUser> getDianZanUser() {
			return dianZanUser;
		}

		public List<PingLunList> getPingLunList() {
			return pingLunList;
		}

		public static class DianZanUser {
			private String avator;

			public String getAvator() {
				return avator;
			}
		}

		public static class PingLunList {
			private String avator;
			private String nickName;
			private String des;
			private String time;
			/**
			 * Integer level for each entry; 0 when never filled.
			 */
			private int level;

			public String getAvator() {
				return avator;
			}

			public String getNickName() {
				return nickName;
			}

			public String getDes() {
				return des;
			}

			public String getTime() {
				return time;
			}

			public int getLevel() {
				return level;
			}
		}
	}
}
