/*
 * Stand-in for mobile-ffmpeg, which no registry here serves (see README): the members the app
 * calls, handing the work to the ffmpeg program (Debian package ffmpeg) on this machine.
 */
package com.arthenica.mobileffmpeg;

public interface ExecuteCallback {

    void apply(long executionId, int returnCode);
}
