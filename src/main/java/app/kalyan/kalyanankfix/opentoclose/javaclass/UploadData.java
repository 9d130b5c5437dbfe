package app.kalyan.kalyanankfix.opentoclose.javaclass;

/**
 * One entry of a list in the database (a chart row, a game, a notice) or the todaydate node.
 * Snapshots are read into it by the names of their children.
 */
public class UploadData {
	/**
	 * Field names must match the child keys exactly. A child that is absent leaves its field null.
	 */
	public String id, title, result, otime, ctime, clickherelink, txt, btnname, link, date;
	/**
	 * The database needs this empty constructor to build the object before it fills the fields.
	 */
	public UploadData() {
	}
	public String getId() {
		return id;
	}
	public String getTitle() {
		return title;
	}
	public String getResult() {
		return result;
	}
	public String getOtime() {
		return otime;
	}
	public String getCtime() {
		return ctime;
	}
	public String getClickherelink() {
		return clickherelink;
	}
	public String getTxt() {
		return txt;
	}
	public String getBtnname() {
		return btnname;
	}
	public String getLink() {
		return link;
	}
	public String getDate() {
		return date;
	}
}
