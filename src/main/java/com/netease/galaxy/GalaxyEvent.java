package com.netease.galaxy;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Records one event into the current session's JSON. The type "^" marks a session start and "$" a
 * session end.
 */
final class GalaxyEvent
  extends EventTask
{
  /**
   * Maps a session id to the start events awaiting their pair in realtime mode. It is accessed
   * under LOCK.
   */
  private static final Map pendingEvents;
  private String eventGroup;
  private String eventLabel;
  private String eventType;
  private boolean forceSession = false;
  private int maxCount = 1;
  private Map params;
  private boolean realtime = false;
  private boolean silent = false;
  private SessionStore sessionInfo;
  private long timestamp;
  
  static
  {
    pendingEvents = new HashMap();
  }
  
  public GalaxyEvent()
  {
    this(null);
  }
  
  public GalaxyEvent(String paramString)
  {
    this(paramString, 0L);
  }
  
  /**
   * A null type becomes "", and a timestamp of zero or less means now. The session is captured at
   * construction, not when the task runs.
   */
  public GalaxyEvent(String paramString, long paramLong)
  {
    this.eventType = paramString;
    if (this.eventType == null) {
      this.eventType = "";
    }
    this.timestamp = paramLong <= 0L ? GalaxyUtils.now() : paramLong;
    this.sessionInfo = GalaxyRuntime.getSession();
  }
  
  /**
   * Creates and attaches the "e" array on first use, so callers can always append to it.
   */
  private static final JSONArray getEventArray(JSONObject paramJSONObject) {
      if (paramJSONObject == null) {
          return null;
      }
      JSONArray localJSONArray1 = optArrayValue(paramJSONObject, "e");
      if (localJSONArray1 == null) {
          localJSONArray1 = new JSONArray();
          putValue(paramJSONObject, localJSONArray1, "e");
      }
      return localJSONArray1;
  }
  
  /**
   * When the flag is true, device and user info are added as well; finishSession uses this when it
   * opens a new session.
   */
  private static JSONObject buildBaseObject(Context paramContext, String paramString, boolean paramBoolean)
  {
    JSONObject localJSONObject1 = new JSONObject();
    putString(localJSONObject1, paramString, new String[] { "s" });
    putString(localJSONObject1, GalaxyUtils.getUserId(paramContext), new String[] { "u" });
    putString(localJSONObject1, GalaxyUtils.getDeviceId(paramContext), new String[] { "id" });
    if (paramBoolean)
    {
      JSONObject localJSONObject2 = GalaxyUtils.getDeviceInfo(paramContext);
      if (localJSONObject2 != null) {
        putValue(localJSONObject1, localJSONObject2, "i");
      }
      JSONObject localJSONObject3 = GalaxyUtils.getUserInfo();
      if (localJSONObject3 != null) {
        putValue(localJSONObject1, localJSONObject3, "ui");
      }
    }
    return localJSONObject1;
  }
  
  private static JSONObject findMatchingEvent(String paramString, JSONObject paramJSONObject)
  {
    synchronized (LOCK)
    {
      if ((!TextUtils.isEmpty(paramString)) || (paramJSONObject != null))
      {
        List localList = (List)pendingEvents.get(paramString);
        if (localList != null)
        {
          int size = localList.size();
          for (int index = 0; index < size; index++)
          {
            JSONObject localJSONObject = (JSONObject)localList.get(index);
            if (isSameEvent(paramJSONObject, localJSONObject)) {
              return localJSONObject;
            }
          }
        }
      }
      return null;
    }
  }
  
  /**
   * An empty id clears everything. Otherwise the pending lists of every other session are dropped
   * and only this id's list is kept. Removal goes through the iterator, so the key set is not
   * modified while it is being walked.
   */
  private static final void removeEvents(String paramString)
  {
    synchronized (LOCK)
    {
      if (TextUtils.isEmpty(paramString))
      {
        pendingEvents.clear();
      }
      else
      {
        Set localSet = pendingEvents.keySet();
        Iterator localIterator = localSet.iterator();
        while (localIterator.hasNext())
        {
          String str = (String)localIterator.next();
          if (!paramString.equals(str)) {
            localIterator.remove();
          }
        }
      }
    }
  }
  
  private static void appendEvent(JSONObject paramJSONObject1, JSONObject paramJSONObject2)
  {
    if ((paramJSONObject1 != null) && (paramJSONObject2 != null))
    {
      JSONArray localJSONArray = getEventArray(paramJSONObject1);
      if (localJSONArray != null) {
        localJSONArray.put(paramJSONObject2);
      }
    }
  }
  
  private static JSONObject findEvent(JSONObject paramJSONObject1, JSONObject paramJSONObject2)
  {
    if ((paramJSONObject1 == null) || (paramJSONObject2 == null)) {
      return null;
    }
    JSONArray localJSONArray = getEventArray(paramJSONObject1);
    if (localJSONArray == null) {
      return null;
    }
    int length = localJSONArray.length();
    for (int index = 0; index < length; index++)
    {
      JSONObject localJSONObject = localJSONArray.optJSONObject(index);
      if (isSameEvent(paramJSONObject2, localJSONObject)) {
        return localJSONObject;
      }
    }
    return null;
  }
  
  /**
   * Events match on the same non-empty "n" with equal "g" and "kv"; two absent values count as
   * equal.
   */
  private static boolean isSameEvent(JSONObject paramJSONObject1, JSONObject paramJSONObject2)
  {
      boolean result = false;
      String s1 = optStringValue(paramJSONObject1, "n");
      String s2 = optStringValue(paramJSONObject2, "n");
      if (!TextUtils.isEmpty(s1) && !TextUtils.isEmpty(s2) && s1.equals(s2)) {
          String s3 = optStringValue(paramJSONObject1, "g");
          String s4 = optStringValue(paramJSONObject1, "kv");
          String s5 = optStringValue(paramJSONObject2, "g");
          String s6 = optStringValue(paramJSONObject2, "kv");
          if (TextUtils.equals(s4, s6) && TextUtils.equals(s3, s5)) {
              result = true;
          }
      }
      return result;
  }
  
  /**
   * Archives the current session, deletes its file and clears it. Does nothing when there is no
   * current session.
   */
  private static void flushSession()
  {
    String str = readCurrentSession(GalaxyRuntime.getContext());
    if (!TextUtils.isEmpty(str))
    {
      SessionArchive.save(GalaxyRuntime.getContext(), str);
      GalaxyRuntime.getContext().deleteFile("galaxy_session");
      setCurrentSession((String) null);
    }
  }
  
  /**
   * Params and group are mutually exclusive; setting one clears the other.
   */
  public final GalaxyEvent setParams(Map paramMap)
  {
    this.params = paramMap;
    if (this.params != null) {
      this.eventGroup = null;
    }
    return this;
  }
  
  @Override
  protected final boolean isSessionEvent()
  {
    return "^".equals(this.eventType);
  }
  
  /**
   * Turns realtime off. setCacheOnly turns it back on and zeroes maxCount, so the last of the two
   * calls wins.
   */
  public final GalaxyEvent setMaxCount(int paramInt)
  {
    this.maxCount = paramInt;
    this.realtime = false;
    return this;
  }
  
  @Override
  protected final boolean isEndEvent()
  {
    return "$".equals(this.eventType);
  }
  
  public final GalaxyEvent setEventGroup(String paramString)
  {
    this.eventGroup = paramString;
    if (!TextUtils.isEmpty(paramString)) {
      this.params = null;
    }
    return this;
  }
  
  @Override
  protected final String getSessionId()
  {
    return this.sessionInfo.getId();
  }
  
  public final GalaxyEvent setEventLabel(String paramString)
  {
    this.eventLabel = paramString;
    return this;
  }
  
  @Override
  protected final boolean isSessionEmpty()
  {
    return this.sessionInfo.isEmpty();
  }
  
  @Override
  protected final void prepareSession()
  {
    // The event is written into the session before its active time is refreshed and other
    // sessions' pending events are dropped.
    buildEventJson();
    this.sessionInfo.updateActiveTime(GalaxyRuntime.getContext());
    removeEvents(this.sessionInfo.getId());
    setCurrentSession(this.sessionInfo.getId());
  }
  
  @Override
  protected final void finishSession()
  {
    long l1 = this.sessionInfo.getLastEndTime(GalaxyRuntime.getContext());
    String str1 = this.sessionInfo.getLastSessionId(GalaxyRuntime.getContext());
    long l2 = this.sessionInfo.getLastStartTime(GalaxyRuntime.getContext());
    JSONObject localJSONObject1;
    // Closes the previous session only if its id and both times are known. Its "$" duration is end
    // minus start, clamped at 0: start 1000 and end 61000 give du 60000.
    if ((!TextUtils.isEmpty(str1)) && (l1 > 0L) && (l2 > 0L))
    {
      localJSONObject1 = loadSessionJson(GalaxyRuntime.getContext(), str1);
      if (localJSONObject1 == null) {
        localJSONObject1 = buildBaseObject(GalaxyRuntime.getContext(), str1, false);
      }
      String str2 = optStringValue(localJSONObject1, "s");
      // Appends only if the stored JSON really belongs to that session id.
      if (str1.equals(str2))
      {
        JSONObject localJSONObject2 = new JSONObject();
        putValue(localJSONObject2, Long.valueOf(l1), "ts");
        putString(localJSONObject2, "$", new String[] { "n" });
        putValue(localJSONObject2, Long.valueOf(Math.max(l1 - l2, 0L)), "du");
        appendEvent(localJSONObject1, localJSONObject2);
        saveSessionJson(GalaxyRuntime.getContext(), str1, localJSONObject1);
      }
    }
    // The old session is archived before a new one starts, and the new one's base object carries
    // device and user info.
    flushSession();
    this.sessionInfo.startNew(GalaxyRuntime.getContext());
    String str3 = this.sessionInfo.getId();
    JSONObject localJSONObject3 = buildBaseObject(GalaxyRuntime.getContext(), str3, true);
    saveSessionJson(GalaxyRuntime.getContext(), str3, localJSONObject3);
    // Unless this event is itself a start, a silent "^" opens the new session. Being silent, it
    // never flushes the session in scheduleUpload.
    if (!"^".equals(this.eventType))
    {
      GalaxyEvent localGalaxyEvent = new GalaxyEvent("^");
      localGalaxyEvent.silent = true;
      localGalaxyEvent.run();
    }
  }
  
  @Override
  protected final void buildEventJson()
  {
    // Nonzero when the session JSON changed; only then is it saved.
    int i = 0;
    
    String str = this.sessionInfo.getId();
    JSONObject sessionInfoJSON = loadSessionJson(GalaxyRuntime.getContext(), str);
    if (sessionInfoJSON == null) {
      sessionInfoJSON = buildBaseObject(GalaxyRuntime.getContext(), str, false);
    }
    if (sessionInfoJSON != null)
    {
      String str2 = optStringValue(sessionInfoJSON, "s");
      if (!TextUtils.isEmpty(str2))
      {
        String sessionLabel = this.eventLabel;
        // A labelled event merges its params into an object under the label key. "e" is excluded
        // because that key holds the event array. A label with empty params records nothing.
        if ((!TextUtils.isEmpty(sessionLabel)) && (!"e".equals(sessionLabel)))
        {
          Map sessionParamMap = this.params;
          if ((sessionParamMap != null) && (!sessionParamMap.isEmpty()))
          {
            JSONObject sessionParamJSON = new JSONObject(sessionParamMap);
            if ((sessionInfoJSON != null) && (!TextUtils.isEmpty(sessionLabel)))
            {
              JSONObject sessionLabelJSON;
              if ((sessionInfoJSON != null) && (!TextUtils.isEmpty(sessionLabel))) {
                sessionLabelJSON = optObjectValue(sessionInfoJSON, sessionLabel);
                if (sessionLabelJSON == null) {
                  sessionLabelJSON = new JSONObject();
                  putValue(sessionInfoJSON, sessionLabelJSON, sessionLabel);
                }
              } else {
                sessionLabelJSON = null;
              }
              mergeValues(sessionLabelJSON, sessionParamJSON);
            }
            if (GalaxyLog.enabled)
              GalaxyLog.log(sessionParamJSON.toString());
            i = 1;
          }
        }
        else
        {
          String s5 = this.eventType;
          if (!TextUtils.isEmpty(s5))
          {
            if ("^".equals(s5))
            {
              JSONObject json3 = new JSONObject();
              putString(json3, s5, new String[] { "n" });
              putValue(json3, Long.valueOf(this.timestamp), "ts");
              appendEvent(sessionInfoJSON, json3);
              if (GalaxyLog.enabled)
                GalaxyLog.log(json3.toString());
              i = 1;
            }
            else if ("$".equals(s5))
            {
              JSONObject json4 = new JSONObject();
              long l1 = this.timestamp;
              putValue(json4, Long.valueOf(l1), "ts");
              putString(json4, s5, new String[] { "n" });
              // The duration is measured from the session start, clamped at 0.
              putValue(json4, Long.valueOf(Math.max(l1 - this.sessionInfo.getStartTime(), 0L)), "du");
              appendEvent(sessionInfoJSON, json4);
              if (GalaxyLog.enabled)
                GalaxyLog.log(json4.toString());
              i = 1;
            }
            else
            {
              JSONObject json5 = new JSONObject();
              putString(json5, s5, new String[] { "n" });
              String s10 = this.eventGroup;
              if (!TextUtils.isEmpty(s10)) {
                putString(json5, s10, new String[] { "g" });
              }
              Map map3 = this.params;
              if (map3 != null) {
                putValue(json5, new JSONObject(map3), "kv");
              }
              long l2 = this.timestamp;
              putValue(json5, Long.valueOf(l2), "ts");
              
              boolean appendNew;
              // 成对事件：首次出现时暂存起始事件，再次出现时记录两者的时间差
              if (this.realtime)
              {
                JSONObject startEvent = findMatchingEvent(str2, json5);
                if (startEvent == null)
                {
                  putValue(json5, Integer.valueOf(0), "du");
                  synchronized (LOCK)
                  {
                    // Checked again under the lock so a concurrent first occurrence is not queued
                    // twice.
                    if (findMatchingEvent(str2, json5) == null)
                    {
                      List localList = (List)pendingEvents.get(str2);
                      if (localList == null)
                      {
                        localList = new ArrayList();
                        pendingEvents.put(str2, localList);
                      }
                      localList.add(json5);
                    }
                  }
                  // The start event is kept only in memory; nothing is appended or saved.
                  return;
                }
                // For example, a start at ts 5000 and this event at 8000 give du 3000. Clock skew
                // clamps it to 0.
                putValue(json5, Long.valueOf(Math.max(0L, l2 - optLongValue(startEvent, "ts"))), "du");
                synchronized (LOCK)
                {
                  JSONObject localJSONObject3 = findMatchingEvent(str2, json5);
                  if (localJSONObject3 != null)
                  {
                    List localList = (List)pendingEvents.get(str2);
                    if (localList != null)
                    {
                      localList.remove(localJSONObject3);
                      // Empty lists are removed so the map holds no stale session keys.
                      if (localList.isEmpty()) {
                        pendingEvents.remove(str2);
                      }
                    }
                  }
                }
                if (GalaxyLog.enabled) {
                  GalaxyLog.log(json5.toString());
                }
                appendNew = true;
              }
              else
              {
                JSONObject localJSONObject5 = findEvent(sessionInfoJSON, json5);
                if (localJSONObject5 != null)
                {
                  // Adds max(1, maxCount) to the stored count, treating a count below 1 as 1. A
                  // stored t of 3 with maxCount 2 gives 5; maxCount 0 still adds 1.
                  putValue(localJSONObject5, Integer.valueOf(Math.max(1, this.maxCount) + Math.max(1, optIntValue(localJSONObject5, new String[] { "t" }))), "t");
                  if (GalaxyLog.enabled) {
                    GalaxyLog.log(localJSONObject5.toString());
                  }
                  appendNew = false;
                }
                else
                {
                  // The first occurrence stores maxCount as given, which may be 0.
                  putValue(json5, Integer.valueOf(this.maxCount), "t");
                  if (GalaxyLog.enabled) {
                    GalaxyLog.log(json5.toString());
                  }
                  appendNew = true;
                }
              }
              if (appendNew) {
                appendEvent(sessionInfoJSON, json5);
              }
              i = 1;
            }
          }
        }
      }
    }
    if (i != 0) {
      saveSessionJson(GalaxyRuntime.getContext(), str, sessionInfoJSON);
    }
  }
  
  @Override
  protected final void scheduleUpload()
  {
      super.scheduleUpload();
      // Pending start events of other sessions are dropped after every upload.
      removeEvents(this.sessionInfo.getId());
      if (!this.silent) {
          if (!this.forceSession)
          {
              long l1 = SessionArchive.getLastActiveTime(GalaxyRuntime.getContext());
              if (l1 != 0L)
              {
                long l2 = 60000L;
                GalaxyRuntime.getContext();
                long l3 = SessionArchive.getSessionTimeout();
                if (l3 <= 0L) {
                  // A timeout of 0 or less means 5 minutes, and anything under 1 minute is raised
                  // to 1 minute. For example, 30000 becomes 60000.
                  l2 = 300000L;
                } else if (l3 >= 60000L) {
                  l2 = l3;
                }
                long l4 = GalaxyUtils.now();
                // Flushes if the clock went backwards or the idle time exceeds the timeout.
                if ((l4 < l1) || (l4 - l1 > l2)) {
                  flushSession();
                }
              } else {
                flushSession();
              }
          } else {
            flushSession();
          }
      }
  }
  
  /**
   * Forces a session flush after upload, unless the event is silent.
   */
  public final GalaxyEvent markForced()
  {
    this.forceSession = true;
    return this;
  }
  
  public final GalaxyEvent setCacheOnly()
  {
    this.realtime = true;
    this.maxCount = 0;
    return this;
  }
  
}
