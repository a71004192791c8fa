/*
 * Holds the reply to a user-info change: the result code and description plus the user's id,
 * avatar URL, nickname and two image limits, all as strings. Each of the fourteen accessors first
 * asks the static $ledeIncementalChange hook whether to handle the call through accessDispatch,
 * and otherwise reads or writes its field directly. Because imageMaxSize and imageZipRate are
 * stored as text, callers must parse them and cope with null or non-numeric content.
 */
package com.netease.evvilix.service.response;

import com.sydator.common.LedeIncementalChange;

public class NPMModifyUserInfoResponse extends NPMServiceResponse {
    /**
     * Shared by all instances; while it is null, each call costs one comparison before the field
     * access.
     */
    static LedeIncementalChange $ledeIncementalChange;
    private String result;
    private String resultDesc;
    private String userId;// 用户Id
    private String avatarUrl;//头像
    private String nickName;//昵称
    /**
     * Kept as text with no unit or format check, and returned exactly as set.
     */
    private String imageMaxSize;//图片最大值
    /**
     * Stored as text with no range check, so parsing and validating it is left to callers.
     */
    private String imageZipRate;//图片压缩比

    /**
     * When the hook claims the call, its result is cast to String; otherwise the stored id is
     * returned, which is null until setUserId runs.
     */
    public String getUserId() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1487747901, new Object[0])) {
			return (String) $ledeIncementalChange.accessDispatch(this, 1487747901);
		}
		return userId;
    }

    /**
     * The id is forwarded in the argument array, and a claimed call returns before the assignment,
     * so the field keeps its earlier value.
     */
    public void setUserId(String userId) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1554258393, new Object[]{userId})) {
			$ledeIncementalChange.accessDispatch(this, 1554258393, userId);
			return;
		}
		this.userId = userId;
    }

    public String getAvatarUrl() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 68567129, new Object[0])) {
			return (String) $ledeIncementalChange.accessDispatch(this, 68567129);
		}
		return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 15697573, new Object[]{avatarUrl})) {
			$ledeIncementalChange.accessDispatch(this, 15697573, avatarUrl);
			return;
		}
		this.avatarUrl = avatarUrl;
    }

    public String getNickName() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -902037643, new Object[0])) {
			return (String) $ledeIncementalChange.accessDispatch(this, -902037643);
		}
		return nickName;
    }

    public void setNickName(String nickName) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 136399265, new Object[]{nickName})) {
			$ledeIncementalChange.accessDispatch(this, 136399265, nickName);
			return;
		}
		this.nickName = nickName;
    }

    public String getImageMaxSize() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -888338727, new Object[0])) {
			return (String) $ledeIncementalChange.accessDispatch(this, -888338727);
		}
		return imageMaxSize;
    }

    public void setImageMaxSize(String imageMaxSize) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 657606845, new Object[]{imageMaxSize})) {
			$ledeIncementalChange.accessDispatch(this, 657606845, imageMaxSize);
			return;
		}
		this.imageMaxSize = imageMaxSize;
    }

    public String getImageZipRate() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1610483651, new Object[0])) {
			return (String) $ledeIncementalChange.accessDispatch(this, -1610483651);
		}
		return imageZipRate;
    }

    public void setImageZipRate(String imageZipRate) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -254049319, new Object[]{imageZipRate})) {
			$ledeIncementalChange.accessDispatch(this, -254049319, imageZipRate);
			return;
		}
		this.imageZipRate = imageZipRate;
    }

	/**
	 * Same hook-then-field order as the profile accessors above; the result string is returned
	 * unchanged and is null if never set.
	 */
	public String getResult() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1319370182, new Object[0])) {
			return (String) $ledeIncementalChange.accessDispatch(this, 1319370182);
		}
		return result;
	}

	public void setResult(String result) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 629516400, new Object[]{result})) {
			$ledeIncementalChange.accessDispatch(this, 629516400, result);
			return;
		}
		this.result = result;
	}

	/**
	 * resultDesc is independent of result, and neither setter updates the other.
	 */
	public String getResultDesc() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 675718453, new Object[0])) {
			return (String) $ledeIncementalChange.accessDispatch(this, 675718453);
		}
		return resultDesc;
	}

	public void setResultDesc(String resultDesc) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1467451617, new Object[]{resultDesc})) {
			$ledeIncementalChange.accessDispatch(this, 1467451617, resultDesc);
			return;
		}
		this.resultDesc = resultDesc;
	}
}
