/*
 * Records one analytics event into the JSON of the current session and keeps the session files in
 * step. A session's JSON holds base fields under "s", "u" and "id" and an event array under "e".
 * Type "^" adds a start record, "$" adds an end record with a duration, and other types add a
 * named record that is either counted or paired. A paired event (setCacheOnly) keeps its first
 * occurrence in the static pendingEvents map, keyed by session id, until the second arrives.
 * finishSession closes the previous session, archives the current one and opens a new one, while
 * scheduleUpload archives the session once it has been idle past a timeout.
 */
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

final class GalaxyEvent
  extends EventTask
{
  /**
   * Maps a session id to a list of parked first-half records of paired events; it is accessed
   * under LOCK and pruned to one session by removeEvents.
   */
  private static final Map pendingEvents;
  private String eventGroup;
  private String eventLabel;
  private String eventType;
  private boolean forceSession = false;
  /**
   * Amount added to a matching record's "t" counter. setCacheOnly sets it to 0 and turns realtime
   * on, and setMaxCount turns realtime back off.
   */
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
  
  public GalaxyEvent(String eventType)
  {
    this(eventType, 0L);
  }
  
  public GalaxyEvent(String eventType, long timestamp)
  {
    this.eventType = eventType;
    // A null type is replaced so that later equals checks never see null; buildEventJson records
    // nothing for an empty type.
    if (this.eventType == null) {
      this.eventType = "";
    }
    // A timestamp of zero or less means the current time.
    this.timestamp = timestamp <= 0L ? GalaxyUtils.now() : timestamp;
    // The session is captured at construction, so the event belongs to whichever session was
    // current then.
    this.sessionInfo = GalaxyRuntime.getSession();
  }
  
  private static final JSONArray getEventArray(JSONObject sessionJson) {
      if (sessionJson == null) {
          return null;
      }
      // Falls back to a new array stored under "e", so callers can append even to a session object
      // that has no events yet.
      JSONArray eventArray = optArrayValue(sessionJson, "e");
      if (eventArray == null) {
          eventArray = new JSONArray();
          putValue(sessionJson, eventArray, "e");
      }
      return eventArray;
  }
  
  private static JSONObject buildBaseObject(Context context, String sessionId, boolean withDetails)
  {
    JSONObject baseJson = new JSONObject();
    putString(baseJson, sessionId, new String[] { "s" });
    putString(baseJson, GalaxyUtils.getUserId(context), new String[] { "u" });
    putString(baseJson, GalaxyUtils.getDeviceId(context), new String[] { "id" });
    // Only finishSession asks for details, adding device info under "i" and user info under "ui"
    // to a newly started session.
    if (withDetails)
    {
      JSONObject deviceInfo = GalaxyUtils.getDeviceInfo(context);
      if (deviceInfo != null) {
        putValue(baseJson, deviceInfo, "i");
      }
      JSONObject userInfo = GalaxyUtils.getUserInfo();
      if (userInfo != null) {
        putValue(baseJson, userInfo, "ui");
      }
    }
    return baseJson;
  }
  
  private static JSONObject findMatchingEvent(String sessionId, JSONObject event)
  {
    synchronized (LOCK)
    {
      if ((!TextUtils.isEmpty(sessionId)) || (event != null))
      {
        // Only records parked for the same session id are searched.
        List pendingList = (List)pendingEvents.get(sessionId);
        if (pendingList != null)
        {
          int size = pendingList.size();
          for (int index = 0; index < size; index++)
          {
            JSONObject candidate = (JSONObject)pendingList.get(index);
            if (isSameEvent(event, candidate)) {
              return candidate;
            }
          }
        }
      }
      return null;
    }
  }
  
  private static final void removeEvents(String keptSessionId)
  {
    synchronized (LOCK)
    {
      if (TextUtils.isEmpty(keptSessionId))
      {
        // An empty id clears the parked records of every session.
        pendingEvents.clear();
      }
      else
      {
        Set sessionIds = pendingEvents.keySet();
        Iterator iterator = sessionIds.iterator();
        // Removing through the iterator keeps the key-set walk valid while entries are dropped.
        while (iterator.hasNext())
        {
          String sessionId = (String)iterator.next();
          if (!keptSessionId.equals(sessionId)) {
            iterator.remove();
          }
        }
      }
    }
  }
  
  private static void appendEvent(JSONObject sessionJson, JSONObject event)
  {
    if ((sessionJson != null) && (event != null))
    {
      JSONArray eventArray = getEventArray(sessionJson);
      if (eventArray != null) {
        eventArray.put(event);
      }
    }
  }
  
  private static JSONObject findEvent(JSONObject sessionJson, JSONObject event)
  {
    if ((sessionJson == null) || (event == null)) {
      return null;
    }
    JSONArray eventArray = getEventArray(sessionJson);
    if (eventArray == null) {
      return null;
    }
    int length = eventArray.length();
    for (int index = 0; index < length; index++)
    {
      JSONObject candidate = eventArray.optJSONObject(index);
      if (isSameEvent(event, candidate)) {
        return candidate;
      }
    }
    return null;
  }
  
  private static boolean isSameEvent(JSONObject first, JSONObject second)
  {
      boolean result = false;
      String firstName = optStringValue(first, "n");
      String secondName = optStringValue(second, "n");
      // Two records match when both names are non-empty and equal, and their "g" and "kv" values
      // are equal, with null equal to null; timestamps are ignored. Example: two "click" records
      // with group "home" and no params match.
      if (!TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(secondName) && firstName.equals(secondName)) {
          String firstGroup = optStringValue(first, "g");
          String firstKv = optStringValue(first, "kv");
          String secondGroup = optStringValue(second, "g");
          String secondKv = optStringValue(second, "kv");
          if (TextUtils.equals(firstKv, secondKv) && TextUtils.equals(firstGroup, secondGroup)) {
              result = true;
          }
      }
      return result;
  }
  
  private static void flushSession()
  {
    // Moves the current session's text into SessionArchive, then deletes the "galaxy_session" file
    // and clears the current-session marker; nothing happens if there is no current text.
    String sessionText = readCurrentSession(GalaxyRuntime.getContext());
    if (!TextUtils.isEmpty(sessionText))
    {
      SessionArchive.save(GalaxyRuntime.getContext(), sessionText);
      GalaxyRuntime.getContext().deleteFile("galaxy_session");
      setCurrentSession((String) null);
    }
  }
  
  public final GalaxyEvent setParams(Map params)
  {
    this.params = params;
    // Params and group exclude each other: non-null params clear the group, and a non-empty group
    // in setEventGroup clears the params.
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
  
  public final GalaxyEvent setMaxCount(int maxCount)
  {
    this.maxCount = maxCount;
    this.realtime = false;
    return this;
  }
  
  @Override
  protected final boolean isEndEvent()
  {
    return "$".equals(this.eventType);
  }
  
  public final GalaxyEvent setEventGroup(String eventGroup)
  {
    this.eventGroup = eventGroup;
    if (!TextUtils.isEmpty(eventGroup)) {
      this.params = null;
    }
    return this;
  }
  
  @Override
  protected final String getSessionId()
  {
    return this.sessionInfo.getId();
  }
  
  public final GalaxyEvent setEventLabel(String eventLabel)
  {
    this.eventLabel = eventLabel;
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
    // The event is written first. Then the session's active time is refreshed and parked records
    // of other sessions are discarded before this session is marked current.
    buildEventJson();
    this.sessionInfo.updateActiveTime(GalaxyRuntime.getContext());
    removeEvents(this.sessionInfo.getId());
    setCurrentSession(this.sessionInfo.getId());
  }
  
  @Override
  protected final void finishSession()
  {
    long lastEndTime = this.sessionInfo.getLastEndTime(GalaxyRuntime.getContext());
    String lastSessionId = this.sessionInfo.getLastSessionId(GalaxyRuntime.getContext());
    long lastStartTime = this.sessionInfo.getLastStartTime(GalaxyRuntime.getContext());
    JSONObject lastSessionJson;
    // The previous session is closed only when its id is known and both of its stored times are
    // positive.
    if ((!TextUtils.isEmpty(lastSessionId)) && (lastEndTime > 0L) && (lastStartTime > 0L))
    {
      lastSessionJson = loadSessionJson(GalaxyRuntime.getContext(), lastSessionId);
      if (lastSessionJson == null) {
        lastSessionJson = buildBaseObject(GalaxyRuntime.getContext(), lastSessionId, false);
      }
      String storedSessionId = optStringValue(lastSessionJson, "s");
      // The end record is added only when the loaded JSON carries that same id, so a file
      // belonging to another session is left untouched.
      if (lastSessionId.equals(storedSessionId))
      {
        JSONObject endJson = new JSONObject();
        putValue(endJson, Long.valueOf(lastEndTime), "ts");
        putString(endJson, "$", new String[] { "n" });
        // Duration is end minus start, floored at 0. Example: start 1000 and end 61000 give 60000,
        // and an end before the start gives 0.
        putValue(endJson, Long.valueOf(Math.max(lastEndTime - lastStartTime, 0L)), "du");
        appendEvent(lastSessionJson, endJson);
        saveSessionJson(GalaxyRuntime.getContext(), lastSessionId, lastSessionJson);
      }
    }
    flushSession();
    this.sessionInfo.startNew(GalaxyRuntime.getContext());
    String newSessionId = this.sessionInfo.getId();
    JSONObject newSessionJson = buildBaseObject(GalaxyRuntime.getContext(), newSessionId, true);
    saveSessionJson(GalaxyRuntime.getContext(), newSessionId, newSessionJson);
    // Unless this event is itself "^", a silent "^" event is created and run for the new session;
    // being silent keeps that event's scheduleUpload from calling flushSession.
    if (!"^".equals(this.eventType))
    {
      GalaxyEvent startEvent = new GalaxyEvent("^");
      startEvent.silent = true;
      startEvent.run();
    }
  }
  
  @Override
  protected final void buildEventJson()
  {
    // Records whether the session JSON was modified, because it is saved only then.
    int changed = 0;
    
    String sessionId = this.sessionInfo.getId();
    JSONObject sessionInfoJSON = loadSessionJson(GalaxyRuntime.getContext(), sessionId);
    if (sessionInfoJSON == null) {
      sessionInfoJSON = buildBaseObject(GalaxyRuntime.getContext(), sessionId, false);
    }
    if (sessionInfoJSON != null)
    {
      String storedSessionId = optStringValue(sessionInfoJSON, "s");
      if (!TextUtils.isEmpty(storedSessionId))
      {
        String sessionLabel = this.eventLabel;
        // A label other than "e" merges the event's params into an object stored under that label,
        // instead of adding an event. "e" is excluded because that key holds the event array. A
        // label with no params changes nothing.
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
            changed = 1;
          }
        }
        else
        {
          String type = this.eventType;
          if (!TextUtils.isEmpty(type))
          {
            if ("^".equals(type))
            {
              JSONObject startJson = new JSONObject();
              putString(startJson, type, new String[] { "n" });
              putValue(startJson, Long.valueOf(this.timestamp), "ts");
              appendEvent(sessionInfoJSON, startJson);
              if (GalaxyLog.enabled)
                GalaxyLog.log(startJson.toString());
              changed = 1;
            }
            else if ("$".equals(type))
            {
              JSONObject endJson = new JSONObject();
              long endTime = this.timestamp;
              putValue(endJson, Long.valueOf(endTime), "ts");
              putString(endJson, type, new String[] { "n" });
              // Duration is measured from the session's start time, floored at 0.
              putValue(endJson, Long.valueOf(Math.max(endTime - this.sessionInfo.getStartTime(), 0L)), "du");
              appendEvent(sessionInfoJSON, endJson);
              if (GalaxyLog.enabled)
                GalaxyLog.log(endJson.toString());
              changed = 1;
            }
            else
            {
              JSONObject eventJson = new JSONObject();
              putString(eventJson, type, new String[] { "n" });
              String group = this.eventGroup;
              if (!TextUtils.isEmpty(group)) {
                putString(eventJson, group, new String[] { "g" });
              }
              Map eventParams = this.params;
              if (eventParams != null) {
                putValue(eventJson, new JSONObject(eventParams), "kv");
              }
              long eventTime = this.timestamp;
              putValue(eventJson, Long.valueOf(eventTime), "ts");
              
              boolean appendNew;
              // 成对事件：首次出现时暂存起始事件，再次出现时记录两者的时间差
              if (this.realtime)
              {
                // On a first occurrence nothing is parked yet, so the record is parked with du 0
                // and the method returns without saving. On the second occurrence, du is the gap
                // since the parked record. Example: ts 1000 then 4500 gives du 3500.
                JSONObject startEvent = findMatchingEvent(storedSessionId, eventJson);
                if (startEvent == null)
                {
                  putValue(eventJson, Integer.valueOf(0), "du");
                  synchronized (LOCK)
                  {
                    // The search is repeated under LOCK, so two threads racing on the same first
                    // occurrence park only one record.
                    if (findMatchingEvent(storedSessionId, eventJson) == null)
                    {
                      List pendingList = (List)pendingEvents.get(storedSessionId);
                      if (pendingList == null)
                      {
                        pendingList = new ArrayList();
                        pendingEvents.put(storedSessionId, pendingList);
                      }
                      pendingList.add(eventJson);
                    }
                  }
                  return;
                }
                putValue(eventJson, Long.valueOf(Math.max(0L, eventTime - optLongValue(startEvent, "ts"))), "du");
                synchronized (LOCK)
                {
                  JSONObject pendingStart = findMatchingEvent(storedSessionId, eventJson);
                  if (pendingStart != null)
                  {
                    List pendingList = (List)pendingEvents.get(storedSessionId);
                    if (pendingList != null)
                    {
                      pendingList.remove(pendingStart);
                      // An emptied list is removed, so pendingEvents keeps no empty session
                      // entries.
                      if (pendingList.isEmpty()) {
                        pendingEvents.remove(storedSessionId);
                      }
                    }
                  }
                }
                if (GalaxyLog.enabled) {
                  GalaxyLog.log(eventJson.toString());
                }
                appendNew = true;
              }
              else
              {
                JSONObject existingEvent = findEvent(sessionInfoJSON, eventJson);
                if (existingEvent != null)
                {
                  // A repeat of a counted event raises the existing record's "t" instead of
                  // appending a new one. Example: maxCount 1 and t 3 give t 4. Both terms are
                  // floored at 1, so even maxCount 0 adds 1.
                  putValue(existingEvent, Integer.valueOf(Math.max(1, this.maxCount) + Math.max(1, optIntValue(existingEvent, new String[] { "t" }))), "t");
                  if (GalaxyLog.enabled) {
                    GalaxyLog.log(existingEvent.toString());
                  }
                  appendNew = false;
                }
                else
                {
                  // A first occurrence stores maxCount unchanged as its count.
                  putValue(eventJson, Integer.valueOf(this.maxCount), "t");
                  if (GalaxyLog.enabled) {
                    GalaxyLog.log(eventJson.toString());
                  }
                  appendNew = true;
                }
              }
              if (appendNew) {
                appendEvent(sessionInfoJSON, eventJson);
              }
              changed = 1;
            }
          }
        }
      }
    }
    if (changed != 0) {
      saveSessionJson(GalaxyRuntime.getContext(), sessionId, sessionInfoJSON);
    }
  }
  
  @Override
  protected final void scheduleUpload()
  {
      super.scheduleUpload();
      // Parked records of other sessions are dropped whenever an upload is scheduled.
      removeEvents(this.sessionInfo.getId());
      // Silent events, such as the automatic "^" from finishSession, never call flushSession here.
      if (!this.silent) {
          if (!this.forceSession)
          {
              long lastActiveTime = SessionArchive.getLastActiveTime(GalaxyRuntime.getContext());
              if (lastActiveTime != 0L)
              {
                // The timeout is 300000 ms when none is configured (0 or less), the configured
                // value when it is at least 60000 ms, and 60000 ms otherwise. Example: configured
                // 30000 gives 60000, so 90000 ms idle archives. A clock earlier than the last
                // activity also archives.
                long timeout = 60000L;
                GalaxyRuntime.getContext();
                long configuredTimeout = SessionArchive.getSessionTimeout();
                if (configuredTimeout <= 0L) {
                  timeout = 300000L;
                } else if (configuredTimeout >= 60000L) {
                  timeout = configuredTimeout;
                }
                long now = GalaxyUtils.now();
                if ((now < lastActiveTime) || (now - lastActiveTime > timeout)) {
                  flushSession();
                }
              } else {
                // With no recorded activity time, the session is archived at once.
                flushSession();
              }
          } else {
            flushSession();
          }
      }
  }
  
  public final GalaxyEvent markForced()
  {
    // A forced event archives the current session in scheduleUpload regardless of idle time.
    this.forceSession = true;
    return this;
  }
  
  public final GalaxyEvent setCacheOnly()
  {
    // Turns the event into a paired one whose first occurrence is only parked in memory; a later
    // setMaxCount call undoes this.
    this.realtime = true;
    this.maxCount = 0;
    return this;
  }
  
}
