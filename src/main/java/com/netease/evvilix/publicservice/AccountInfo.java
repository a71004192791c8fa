/*
 * Holds one user's profile, login credentials, login state and per-user image and circle settings
 * as mutable fields, with a getter and a setter for each. Every accessor first checks the static
 * $ledeIncementalChange. When it is set and isNeedPatch accepts this method's fixed integer key
 * and arguments, the accessor returns whatever accessDispatch gives and leaves the field
 * untouched. Otherwise it reads or writes the field directly. No accessor converts or validates
 * its value, and state starts at LOG_OUT.
 */
package com.netease.evvilix.publicservice;

import com.sydator.common.LedeIncementalChange;

public class AccountInfo {
	// hot-patch dispatcher; when a patch is installed, calls are routed to it
	static LedeIncementalChange $ledeIncementalChange;

	/**
	 * These names are the values state is compared against; a new instance starts at LOG_OUT,
	 * which is 0.
	 */
	public final static int LOG_OUT = 0;
	public final static int LOG_IN = 1;
	public final static int LOG_ING = 2;

	/**
	 * These fields, along with token, session, state and ursMainUserName, have package-private
	 * access. Code in the same package can read or write them directly and skip the patch check
	 * the accessors make.
	 */
	String userName;// 用户名
	String nickName;// 会员名称
	String id;// 用户 ID
	String avatar;

	String token;
	String session;

	/**
	 * These four are primitives, so they read as 0 or false until a setter runs, and nothing here
	 * limits their range.
	 */
	private int imageMaxSize;//压缩图片
	private int imageZipRate;
	private int circleUserId;//圈子用户id
	private boolean isQualifyInCircle;//圈子是否有资格发帖

	int state = LOG_OUT;

	/**
	 * Boxes the argument so it can travel in the Object array the dispatcher takes. On the patched
	 * path the method returns early, so the field keeps its old value.
	 */
	public void setQualifyInCircle(boolean isQualifyInCircle) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1430108371, new Object[]{ new Boolean(isQualifyInCircle)})) {
			$ledeIncementalChange.accessDispatch(this, -1430108371, new Boolean(isQualifyInCircle));
			return;
		}

		this.isQualifyInCircle = isQualifyInCircle;
	}

	/**
	 * The dispatched result is cast to Boolean and unboxed, so a patch must return a non-null
	 * Boolean or the call throws at runtime.
	 */
	public boolean getQualifyInCircle() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1497809641, new Object[0])) {
			return ((Boolean)$ledeIncementalChange.accessDispatch(this, -1497809641)).booleanValue();
		}

		return isQualifyInCircle;
	}

	/**
	 * Casts the dispatched result to Number, not Integer, so a patch may return any numeric box
	 * and intValue narrows it; a Long 5, for example, comes back as 5.
	 */
	public int getCircleUserId() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1350655014, new Object[0])) {
			return ((Number)$ledeIncementalChange.accessDispatch(this, 1350655014)).intValue();
		}

		return circleUserId;
	}

	public void setCircleUserId(int circleUserId) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1690261084, new Object[]{ new Integer(circleUserId)})) {
			$ledeIncementalChange.accessDispatch(this, -1690261084, new Integer(circleUserId));
			return;
		}

		this.circleUserId = circleUserId;
	}

	public int getImageMaxSize() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 317026458, new Object[0])) {
			return ((Number)$ledeIncementalChange.accessDispatch(this, 317026458)).intValue();
		}

		return imageMaxSize;
	}

	public void setImageMaxSize(int imageMaxSize) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 626992048, new Object[]{ new Integer(imageMaxSize)})) {
			$ledeIncementalChange.accessDispatch(this, 626992048, new Integer(imageMaxSize));
			return;
		}

		this.imageMaxSize = imageMaxSize;
	}

	public int getImageZipRate() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1990559050, new Object[0])) {
			return ((Number)$ledeIncementalChange.accessDispatch(this, -1990559050)).intValue();
		}

		return imageZipRate;
	}

	public void setImageZipRate(int imageZipRate) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2106285332, new Object[]{ new Integer(imageZipRate)})) {
			$ledeIncementalChange.accessDispatch(this, 2106285332, new Integer(imageZipRate));
			return;
		}

		this.imageZipRate = imageZipRate;
	}

	/**
	 * String getters pass the dispatched object through a plain cast, so a null from the patch is
	 * returned as null, and an unset field also reads as null.
	 */
	public String getAvatar() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 454844938, new Object[0])) {
			return (String)$ledeIncementalChange.accessDispatch(this, 454844938);
		}

		return avatar;
	}

	public void setAvatar(String avatar) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -400962388, new Object[]{ avatar})) {
			$ledeIncementalChange.accessDispatch(this, -400962388, avatar);
			return;
		}

		this.avatar = avatar;
	}

	public String getNickName() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -902037643, new Object[0])) {
			return (String)$ledeIncementalChange.accessDispatch(this, -902037643);
		}

		return nickName;
	}

	public void setNickName(String nickName) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 136399265, new Object[]{ nickName})) {
			$ledeIncementalChange.accessDispatch(this, 136399265, nickName);
			return;
		}

		this.nickName = nickName;
	}

	public String getUserName() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -752291827, new Object[0])) {
			return (String)$ledeIncementalChange.accessDispatch(this, -752291827);
		}

		return userName;
	}

	public void setUserName(String userName) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 483552265, new Object[]{ userName})) {
			$ledeIncementalChange.accessDispatch(this, 483552265, userName);
			return;
		}

		this.userName = userName;
	}

	/**
	 * Although declared here between the accessors, this field follows the same rules as the
	 * fields at the top: package-private access, null until set, and reached through the
	 * patch-checked pair below.
	 */
	String ursMainUserName;

	public String getUrsMainUserName() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -749639126, new Object[0])) {
			return (String)$ledeIncementalChange.accessDispatch(this, -749639126);
		}

		return ursMainUserName;
	}

	public void setUrsMainUserName(String ursMainUserName) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1359196148, new Object[]{ ursMainUserName})) {
			$ledeIncementalChange.accessDispatch(this, 1359196148, ursMainUserName);
			return;
		}

		this.ursMainUserName = ursMainUserName;
	}

	public String getId() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2116003704, new Object[0])) {
			return (String)$ledeIncementalChange.accessDispatch(this, -2116003704);
		}

		return id;
	}

	/**
	 * Stores the reference as given, so an empty string and null remain distinct values for
	 * callers that test the id.
	 */
	public void setId(String id) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 246942702, new Object[]{ id})) {
			$ledeIncementalChange.accessDispatch(this, 246942702, id);
			return;
		}

		this.id = id;
	}

	public String getToken() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1517115754, new Object[0])) {
			return (String)$ledeIncementalChange.accessDispatch(this, -1517115754);
		}

		return token;
	}

	public void setToken(String token) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1181040120, new Object[]{ token})) {
			$ledeIncementalChange.accessDispatch(this, -1181040120, token);
			return;
		}

		this.token = token;
	}

	public String getSession() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1509305497, new Object[0])) {
			return (String)$ledeIncementalChange.accessDispatch(this, 1509305497);
		}

		return session;
	}

	public void setSession(String session) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -338497691, new Object[]{ session})) {
			$ledeIncementalChange.accessDispatch(this, -338497691, session);
			return;
		}

		this.session = session;
	}

	/**
	 * Returns whatever setState last stored, so the result is not limited to LOG_OUT, LOG_IN or
	 * LOG_ING.
	 */
	public int getState() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2096690731, new Object[0])) {
			return ((Number)$ledeIncementalChange.accessDispatch(this, -2096690731)).intValue();
		}

		return state;
	}

	/**
	 * Accepts any int with no check against the three state constants. Passing 7, for example,
	 * makes getState return 7.
	 */
	public void setState(int state) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 201257837, new Object[]{ new Integer(state)})) {
			$ledeIncementalChange.accessDispatch(this, 201257837, new Integer(state));
			return;
		}

		this.state = state;
	}
}
