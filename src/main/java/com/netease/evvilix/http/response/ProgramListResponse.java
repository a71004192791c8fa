/*
 * Answer of the programme list call: the shared result fields, plus the programmes of the
 * requested rooms, null until set.
 */
package com.netease.evvilix.http.response;

import com.netease.evvilix.model.RoomCommonProgramVo;

import java.util.List;

public class ProgramListResponse extends LiveBasicResponse {

    private List<RoomCommonProgramVo> programs;

    public List<RoomCommonProgramVo> getPrograms() {
        return programs;
    }

    public void setPrograms(List<RoomCommonProgramVo> programs) {
        this.programs = programs;
    }
}
