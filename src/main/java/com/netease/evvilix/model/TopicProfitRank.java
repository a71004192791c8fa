/*
 * Holds one row of a ranking: a user name, a nickname, user data, an avatar image URL, and a
 * ranking change. All of these are kept as plain strings, without parsing. Each getter and setter
 * checks the static $ledeIncementalChange hook first. When the hook is set and isNeedPatch agrees,
 * the call is routed to accessDispatch; otherwise the field is returned or assigned directly.
 */
package com.netease.evvilix.model;

import com.sydator.common.LedeIncementalChange;

public class TopicProfitRank {
    /**
     * 用户名
     */
    private String userName;

    /**
     * 用户昵称
     */
    private String nickName;

    /**
     * 用户数据
     */
    private String userData;

    /**
     * 头像地址
     */
    private String headImageUrl;

    /**
     * 排名变化情况
     */
    private String rankingFloat;

    /**
     * @return the userName
     */
    public String getUserName() {
        // A null hook short-circuits the check. The key passed here is the same one passed to
        // accessDispatch below.
        if($ledeIncementalChange!=null&&$ledeIncementalChange.isNeedPatch(this, -752291827, new Object[]{})){
        // On a patched call the returned String comes from the hook, and userName is not read.
        return (String) $ledeIncementalChange.accessDispatch(this, -752291827, new Object[]{});
        }
        return userName;
    }
    /**
     * @param userName the userName to set
     */
    public void setUserName(String userName) {
        if($ledeIncementalChange!=null&&$ledeIncementalChange.isNeedPatch(this, 483552265, new Object[]{userName})){
        // The new value travels in the argument array, so the hook sees what the caller wanted to
        // set.
        $ledeIncementalChange.accessDispatch(this, 483552265, new Object[]{userName});
        } else {
            // Runs only when no patch applies. A patched call can leave userName unchanged.
            this.userName = userName;
}
    }

    /**
     * @return the nickName
     */
    public String getNickName() {
        if($ledeIncementalChange!=null&&$ledeIncementalChange.isNeedPatch(this, -902037643, new Object[]{})){
        return (String) $ledeIncementalChange.accessDispatch(this, -902037643, new Object[]{});
        }
        return nickName;
    }
    /**
     * @param nickName the nickName to set
     */
    public void setNickName(String nickName) {
        if($ledeIncementalChange!=null&&$ledeIncementalChange.isNeedPatch(this, 136399265, new Object[]{nickName})){
        $ledeIncementalChange.accessDispatch(this, 136399265, new Object[]{nickName});
        } else {
            this.nickName = nickName;
}
    }

    /**
     * @return the userData
     */
    public String getUserData() {
        if($ledeIncementalChange!=null&&$ledeIncementalChange.isNeedPatch(this, -1769327538, new Object[]{})){
        return (String) $ledeIncementalChange.accessDispatch(this, -1769327538, new Object[]{});
        }
        return userData;
    }
    /**
     * @param userData the userData to set
     */
    public void setUserData(String userData) {
        if($ledeIncementalChange!=null&&$ledeIncementalChange.isNeedPatch(this, -979783704, new Object[]{userData})){
        $ledeIncementalChange.accessDispatch(this, -979783704, new Object[]{userData});
        } else {
            // userData is an opaque string; nothing here parses or validates it.
            this.userData = userData;
}
    }

    /**
     * @return the headImageUrl
     */
    public String getHeadImageUrl() {
        if($ledeIncementalChange!=null&&$ledeIncementalChange.isNeedPatch(this, 1996767919, new Object[]{})){
        return (String) $ledeIncementalChange.accessDispatch(this, 1996767919, new Object[]{});
        }
        return headImageUrl;
    }
    /**
     * @param headImageUrl the headImageUrl to set
     */
    public void setHeadImageUrl(String headImageUrl) {
        if($ledeIncementalChange!=null&&$ledeIncementalChange.isNeedPatch(this, -98400345, new Object[]{headImageUrl})){
        $ledeIncementalChange.accessDispatch(this, -98400345, new Object[]{headImageUrl});
        } else {
            // The URL is stored as given, with no format check; null is allowed.
            this.headImageUrl = headImageUrl;
}
    }

    /**
     * @return the rankingFloat
     */
    public String getRankingFloat() {
        if($ledeIncementalChange!=null&&$ledeIncementalChange.isNeedPatch(this, 122225213, new Object[]{})){
        return (String) $ledeIncementalChange.accessDispatch(this, 122225213, new Object[]{});
        }
        return rankingFloat;
    }
    /**
     * @param rankingFloat the rankingFloat to set
     */
    public void setRankingFloat(String rankingFloat) {
        if($ledeIncementalChange!=null&&$ledeIncementalChange.isNeedPatch(this, 1920317913, new Object[]{rankingFloat})){
        $ledeIncementalChange.accessDispatch(this, 1920317913, new Object[]{rankingFloat});
        } else {
            // The ranking change stays a string, so any sign or number it carries is left for
            // callers to interpret.
            this.rankingFloat = rankingFloat;
}
    }


    /**
     * Static and shared across all rows. It starts null, which keeps every accessor a plain field
     * read or write.
     */
    static LedeIncementalChange $ledeIncementalChange;
}
