package com.gallatia.puzzlegame.bird.blast.pop;

import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/** What the game was told so far: the lines the UnityPlayer stand-in logged. */
final class UnityLog {

    static List<String> messages() {
        return ShadowLog.getLogsForTag("Unity").stream().map(log -> log.msg).collect(Collectors.toList());
    }
}
