package com.common.ntesfeedback.document;

import java.util.Locale;

import plugin.feedback.StringUtils;

/** 电影视图列表项 */
public class MovieListItem {

	/** 电影名的bundle key */
	public static final String MOVIE_NAME = "MovieListItem.MOVIE_NAME";
	/** 电影ID的bundle key */
	public static final String MOVIE_ID = "MovieListItem.MOVIE_ID";
	/** 电影推荐语的bundle key */
	public static final String MOVIE_HIGHLIGHT = "MovieListItem.MOVIE_HIGHLIGHT";
	/** 电影评分的bundle key */
	public static final String MOVIE_GRADE = "MovieListItem.MOVIE_GRADE";
	/** 电影分数最大值 */
	public static final float MAX_GRADE = 10;
	/** 电影已经发布的标志 */
	public static final int HOT = 1;
	/** 电影未发布的标志 */
	public static final int UNHOT = 0;
	/** 是否为2D版 */
	public static final String TYPE_2D = "2D";
	/** 是否为3D版 */
	public static final String TYPE_3D = "3D";
	/** 是否为IMAX版 */
	public static final String TYPE_IMAX = "imax";

	/** 电影ID */
	private String id = "";
	/** 电影名称 */
	private String name = "";
	/** 电影推荐语 */
	private String highlight = "";
	/** 电影评分 */
	private String grade = "";
	/** 电影发布日期 */
	private String releaseDate = "";
	/** 电影本地发布日期 */
	private String releaseDateLocal = "";
	/** 这部电影是否是热门电影,是否已经发布 例如：1或者0 */
	private String isHot = "";
	/** 电影期待数量 */
	private String notifyCount = "";
	/** 电影图片url */
	private String logo = "";
	/** 电影图片url hot movie list item */
	private String logo1 = "";
	/** 电影图片url unhot movie list item */
	private String logo2 = "";
	/** 电影图片url */
	private String logo3 = "";
	/** 2d还是3d */
	private String dimensional = "";
	/** 排期描述 */
	private String scheduleDesc = "";
	/**
	 * String fields above default to "" instead of null. The fields from lowPrice on do not; the
	 * object and string ones among them default to null.
	 */
	private String category = "";
	/** 电影预告片地址 */
	private String preview = "";
	/** 导演 */
	private String director = "";
	/** 主要演员 */
	private String actors = "";
	/** 语言 */
	private String language = "";
	/** 手机版的预告片地址 */
	private String mobilePreview = "";
	/** 地区 */
	private String area = "";
	/** 电影时长 */
	private String duration = "";
	/** 是否在当前城市可以预定 */
	private String isAvailableInCurrentCity = "";
	/** 上映时间列表 */
	private String timeList = "";
	/** 上映状态 1 表示热映中 */
	private String onShowStatus = "";

	private float lowPrice;

	private Stills[] stillsList;

	private String description;

	private String logo556640;

	private boolean isAvailable;

	private boolean isTeJia;

	private String highBoxOffice;

	private String isDiscount;

	private int isSeatOccupy;

	private String isSale;

	private String screenings;

	private String isNew;

	/*** 胶片 */
	public static class Stills {

		private String logo;

		private String logo1;

		public String getLogo() {
			return logo;
		}

		public String getLogo1() {
			return logo1;
		}

		public void setLogo(String logo) {
			this.logo = logo;
		}

		public void setLogo1(String logo1) {
			this.logo1 = logo1;
		}

	}

	/**
	 * Builds fixed sample data. The argument only sets the availability flag; the hot flag is
	 * always "1".
	 */
	public static MovieListItem createTestOne(boolean isHot) {
		MovieListItem item = new MovieListItem();
		item.setHighlight("连姆·尼森传授超酷定位法 大片继续狂欢");
		item.setGrade("9.0");
		item.setIsHot("1");
		item.setId("1000");
		item.setName("飓风营救2");
		item.setNotifyCount("11");
		item.setReleaseDate("2012年11月11日");
		item.setLogo1("http://imgcache.qq.com/piao/pics/movies/10/1010/1010_210_300.jpg");
		item.setLogo2("http://imgcache.qq.com/piao/pics/movies/10/1010/1010_210_300.jpg");
		item.setAvailable(isHot);
		return item;
	}

	/**
	 * This does not use super.clone and copies only the fields set below. dimensional, logo,
	 * logo3, releaseDateLocal, onShowStatus, stillsList, isTeJia and the other later fields keep
	 * their defaults in the copy.
	 */
	@Override
	public MovieListItem clone() {
		MovieListItem item = new MovieListItem();
		item.setHighlight(this.highlight);
		item.setGrade(this.grade);
		item.setIsHot(this.isHot);
		item.setId(this.id);
		item.setName(this.name);
		item.setNotifyCount(this.notifyCount);
		item.setReleaseDate(this.releaseDate);
		item.setLogo1(this.logo1);
		item.setLogo2(this.logo2);
		item.setScheduleDesc(this.scheduleDesc);
		item.setAvailable(this.isAvailable);
		item.setLowPrice(this.lowPrice);
		item.setDescription(this.description);
		item.setCategory(this.category);
		item.setPreview(this.preview);
		item.setDirector(this.director);
		item.setActors(this.actors);
		item.setLanguage(this.language);
		item.setMobilePreview(this.mobilePreview);
		item.setArea(this.area);
		item.setDuration(this.duration);

		return item;
	}

	/**
	 * Getter method for property <tt>id</tt>.
	 * 
	 * @return property value of id
	 */
	public String getId() {
		return id;
	}

	/**
	 * Setter method for property <tt>Id</tt>.
	 * 
	 * @param id
	 *            value to be assigned to property id
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Getter method for property <tt>Name</tt>.
	 * 
	 * @return property value of Name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Setter method for property <tt>Name</tt>.
	 * 
	 * @param name
	 *            value to be assigned to property Name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Getter method for property <tt>Highlight</tt>.
	 * 
	 * @return property value of Highlight
	 */
	public String getHighlight() {
		return highlight;
	}

	/**
	 * Setter method for property <tt>Highlight</tt>.
	 * 
	 * @param highlight
	 *            value to be assigned to property Highlight
	 */
	public void setHighlight(String highlight) {
		this.highlight = highlight;
	}

	/**
	 * Getter method for property <tt>Grade</tt>.
	 * 
	 * @return property value of Grade
	 */
	public String getGrade() {
		// Any failure, including a null grade, gives a score of 0 before formatting. For example,
		// "abc" is formatted as 0 and "9.0" as 9.0.
		float fscore = 0;
		try {
			fscore = Float.parseFloat(grade);
		} catch (Exception e) {
		}
		return StringUtils.floatToString(fscore, true);
	}

	/**
	 * 类型转换后的分数
	 * 
	 * @return 类型转换后的分数
	 */
	public float gradeFloat() {
		// Any failure, including a null grade or text that is not a number, gives 0.
		float score = 0;
		try {
			score = Float.parseFloat(grade);
		} catch (Exception e) {
		}
		return score;
	}

	/**
	 * Setter method for property <tt>Grade</tt>.
	 * 
	 * @param grade
	 *            value to be assigned to property Grade
	 */
	public void setGrade(String grade) {
		this.grade = grade;
	}

	/**
	 * Getter method for property <tt>ReleaseDate</tt>.
	 * 
	 * @return property value of ReleaseDate
	 */
	public String getReleaseDate() {
		return releaseDate;
	}

	public String getReleaseDateLocal() {
		return releaseDateLocal;
	}

	/**
	 * Setter method for property <tt>ReleaseDate</tt>.
	 * 
	 * @param releaseDate
	 *            value to be assigned to property ReleaseDate
	 */
	public void setReleaseDate(String releaseDate) {
		this.releaseDate = releaseDate;
	}

	public void setReleaseDateLocal(String releaseDateLocal) {
		this.releaseDateLocal = releaseDateLocal;
	}

	/**
	 * 是否已经发布
	 * 
	 * @return boolean值
	 */
	public boolean isHot() {
		// Only the exact strings "1" or "true" count as hot. "True", "0", and the empty default
		// are all false.
		return "1".equals(isHot) || "true".equals(isHot);
	}

	/**
	 * Getter method for property <tt>IsHot</tt>.
	 * 
	 * @return property value of IsHot
	 */
	public String getIsHot() {
		return isHot;
	}

	/**
	 * Setter method for property <tt>IsHot</tt>.
	 * 
	 * @param isHot
	 *            value to be assigned to property IsHot
	 */
	public void setIsHot(String isHot) {
		this.isHot = isHot;
	}

	/**
	 * Getter method for property <tt>NotifyCount</tt>.
	 * 
	 * @return property value of NotifyCount
	 */
	public String getNotifyCount() {
		return notifyCount;
	}

	/**
	 * Setter method for property <tt>NotifyCount</tt>.
	 * 
	 * @param notifyCount
	 *            value to be assigned to property NotifyCount
	 */
	public void setNotifyCount(String notifyCount) {
		this.notifyCount = notifyCount;
	}

	/**
	 * Setter method for property <tt>Logo</tt>.
	 * 
	 * @param logo
	 *            value to be assigned to property Logo
	 */
	public void setLogo(String logo) {
		this.logo = logo;
	}

	/**
	 * Getter method for property <tt>Logo</tt>.
	 * 
	 * @return property value of Logo
	 */
	public String getLogo() {
		return logo;
	}

	public String getLogo1() {
		return logo1;
	}

	public void setLogo1(String logo1) {
		this.logo1 = logo1;
	}

	public String getLogo2() {
		return logo2;
	}

	public void setLogo2(String logo2) {
		this.logo2 = logo2;
	}

	public String getLogo3() {
		return logo3;
	}

	public void setLogo3(String logo) {
		this.logo3 = logo;
	}

	/**
	 * Getter method for property <tt>Dimensional</tt>.
	 * 
	 * @return property value of Dimensional
	 */
	public String getDimensional() {
		return dimensional;
	}

	/**
	 * 是否IMAX
	 * 
	 * @return boolean值
	 */
	public boolean isIMAX() {
		// TYPE_IMAX is lowercase, so lowercasing makes "IMAX" and "Imax" match. Contains also
		// matches combined values such as "3D IMAX".
		return !StringUtils.isEmpty(dimensional) && dimensional.toLowerCase(Locale.CHINA).contains(TYPE_IMAX);
	}

	/**
	 * 是否3D
	 * 
	 * @return boolean值
	 */
	public boolean is3D() {
		// Unlike isIMAX, this is case-sensitive: "3d" does not match TYPE_3D.
		return !StringUtils.isEmpty(dimensional) && dimensional.contains(TYPE_3D);
	}

	/**
	 * Setter method for property <tt>Dimensional</tt>.
	 * 
	 * @param dimensional
	 *            value to be assigned to property Dimensional
	 */
	public void setDimensional(String dimensional) {
		this.dimensional = dimensional;
	}

	/**
	 * Getter method for property <tt>ScheduleDesc</tt>.
	 * 
	 * @return property value of ScheduleDesc
	 */
	public String getScheduleDesc() {
		return scheduleDesc;
	}

	/**
	 * Setter method for property <tt>ScheduleDesc</tt>.
	 * 
	 * @param scheduleDesc
	 *            value to be assigned to property ScheduleDesc
	 */
	public void setScheduleDesc(String scheduleDesc) {
		this.scheduleDesc = scheduleDesc;
	}

	/**
	 * Getter method for property <tt>Category</tt>.
	 * 
	 * @return property value of Category
	 */
	public String getCategory() {
		return category;
	}

	/**
	 * Setter method for property <tt>Category</tt>.
	 * 
	 * @param category
	 *            value to be assigned to property Category
	 */
	public void setCategory(String category) {
		this.category = category;
	}

	/**
	 * Getter method for property <tt>Preview</tt>.
	 * 
	 * @return property value of Preview
	 */
	public String getPreview() {
		return preview;
	}

	/**
	 * Setter method for property <tt>Preview</tt>.
	 * 
	 * @param preview
	 *            value to be assigned to property Preview
	 */
	public void setPreview(String preview) {
		this.preview = preview;
	}

	/**
	 * Getter method for property <tt>Director</tt>.
	 * 
	 * @return property value of Director
	 */
	public String getDirector() {
		return director;
	}

	/**
	 * Setter method for property <tt>Director</tt>.
	 * 
	 * @param director
	 *            value to be assigned to property Director
	 */
	public void setDirector(String director) {
		this.director = director;
	}

	/**
	 * Getter method for property <tt>Actors</tt>.
	 * 
	 * @return property value of Actors
	 */
	public String getActors() {
		return actors;
	}

	/**
	 * Setter method for property <tt>Actors</tt>.
	 * 
	 * @param actors
	 *            value to be assigned to property Actors
	 */
	public void setActors(String actors) {
		this.actors = actors;
	}

	/**
	 * Getter method for property <tt>Language</tt>.
	 * 
	 * @return property value of Language
	 */
	public String getLanguage() {
		return language;
	}

	/**
	 * Setter method for property <tt>Language</tt>.
	 * 
	 * @param language
	 *            value to be assigned to property Language
	 */
	public void setLanguage(String language) {
		this.language = language;
	}

	/**
	 * Getter method for property <tt>MobilePreview</tt>.
	 * 
	 * @return property value of MobilePreview
	 */
	public String getMobilePreview() {
		return mobilePreview;
	}

	/**
	 * Setter method for property <tt>MobilePreview</tt>.
	 * 
	 * @param mobilePreview
	 *            value to be assigned to property MobilePreview
	 */
	public void setMobilePreview(String mobilePreview) {
		this.mobilePreview = mobilePreview;
	}

	/**
	 * Getter method for property <tt>Area</tt>.
	 * 
	 * @return property value of Area
	 */
	public String getArea() {
		return area;
	}

	/**
	 * Setter method for property <tt>Area</tt>.
	 * 
	 * @param area
	 *            value to be assigned to property Area
	 */
	public void setArea(String area) {
		this.area = area;
	}

	/**
	 * Getter method for property <tt>Duration</tt>.
	 * 
	 * @return property value of Duration
	 */
	public String getDuration() {
		return duration;
	}

	/**
	 * Setter method for property <tt>Duration</tt>.
	 * 
	 * @param duration
	 *            value to be assigned to property Duration
	 */
	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getIsAvailableInCurrentCity() {
		return isAvailableInCurrentCity;
	}

	public void setIsAvailableInCurrentCity(String availableInCurrentCity) {
		isAvailableInCurrentCity = availableInCurrentCity;
	}

	public String getTimeList() {
		return timeList;
	}

	public void setTimeList(String timeList) {
		this.timeList = timeList;
	}

	public boolean isAvailable() {
		// True if the flag was set or if onShowStatus is exactly "1". Clearing the flag does not
		// hide a movie whose status is "1".
		return this.isAvailable || "1".equals(onShowStatus);
	}

	/**
	 * Writes the same field as setIsAvailable.
	 */
	public void setAvailable(boolean available) {
		this.isAvailable = available;
	}

	public String getOnShowStatus() {
		return onShowStatus;
	}

	public void setOnShowStatus(String onShowStatus) {
		this.onShowStatus = onShowStatus;
	}

	public boolean isShowBuyIcon() {
		return this.isShowBuyIcon;
	}

	public void setShowBuyIcon(boolean isShowBuyIcon) {
		this.isShowBuyIcon = isShowBuyIcon;
	}

	/** 是否显示购买的标识 */
	private boolean isShowBuyIcon = true;

	public float getLowPrice() {
		return lowPrice;
	}

	public void setLowPrice(float lowPrice) {
		this.lowPrice = lowPrice;
	}

	public Stills[] getStillsList() {
		return stillsList;
	}

	public void setStillsList(Stills[] stillsList) {
		this.stillsList = stillsList;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {

		this.description = description;
	}

	public String getLogo556640() {
		return logo556640;
	}

	public void setLogo556640(String logo556640) {
		this.logo556640 = logo556640;
	}

	/**
	 * @param isAvailable
	 *            the isAvailable to set
	 */
	public void setIsAvailable(boolean isAvailable) {
		this.isAvailable = isAvailable;
	}

	/**
	 * @return the isTeJia
	 */
	public boolean isTeJia() {
		return isTeJia;
	}

	/**
	 * @param isTeJia
	 *            the isTeJia to set
	 */
	public void setIsTeJia(boolean isTeJia) {
		this.isTeJia = isTeJia;
	}

	/**
	 * Writes the same field as setIsTeJia.
	 */
	public void setTeJia(boolean isTeJia) {
		this.isTeJia = isTeJia;
	}

	public String getHighBoxOffice() {
		return highBoxOffice;
	}

	public void setHighBoxOffice(String highBoxOffice) {
		this.highBoxOffice = highBoxOffice;
	}

	public String getIsDiscount() {
		return isDiscount;
	}

	public void setIsDiscount(String isDiscount) {
		this.isDiscount = isDiscount;
	}

	public int getIsSeatOccupy() {
		return isSeatOccupy;
	}

	public void setIsSeatOccupy(int isSeatOccupy) {
		this.isSeatOccupy = isSeatOccupy;
	}

	public String getIsSale() {
		return isSale;
	}

	public void setIsSale(String isSale) {
		this.isSale = isSale;
	}

	public String getScreenings() {
		return screenings;
	}

	public void setScreenings(String screenings) {
		this.screenings = screenings;
	}

	public String getIsNew() {
		return isNew;
	}

	public void setIsNew(String isNew) {
		this.isNew = isNew;
	}
}
