/*
 * Exercises the LocationRepository singleton's record states and the text form of a trip's start
 * and end points. The state is read through stateFlow, state, trackingState, status, recordState
 * and mode, and the test expects them to agree. They read 1 after startTracking, 2 after pause, 3
 * after resume and 0 after stop. tearDown stops the repository so each test starts idle.
 */
package app.location2

import gps.speedometer.gpsspeedometer.odometer.enums.MoveModeEnum
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LocationRepositoryTest {

    @After
    fun tearDown() {
        LocationRepository.stop()
    }

    @Test
    fun pauseResumeStopMoveThroughTheRecordStates() {
        val repo = LocationRepository
        repo.startTracking(MoveModeEnum.Cycling)
        // The same trip is reachable as currentSession, session and sessionFlow.value.
        val session = repo.currentSession!!
        assertEquals(1, repo.stateFlow.value)
        assertEquals(MoveModeEnum.Cycling, session.moveModeEnum)

        // resume only acts on a paused trip
        repo.resume()
        assertEquals(1, repo.state.value)

        // Pausing sets the session's startElapsedRealtime to -1. A second pause leaves the state
        // at 2.
        repo.pause()
        assertEquals(2, repo.trackingState.value)
        assertEquals(-1L, session.startElapsedRealtime)
        repo.pause()
        assertEquals(2, repo.status.value)

        // resuming opens a new track segment
        repo.resume()
        assertEquals(3, repo.recordState.value)
        // Resuming adds a second point list and a second distance entry, and both distances start
        // at 0.
        assertEquals(2, session.latLngList.size)
        assertEquals(listOf(0f, 0f), session.distanceList)

        // reset keeps the state and mode but starts fresh figures
        session.distance = 120f
        repo.reset()
        assertEquals(3, repo.mode)
        // reset builds a new session object with the same move mode and publishes it on
        // sessionFlow.
        assertNotSame(session, repo.session)
        assertEquals(MoveModeEnum.Cycling, repo.session!!.moveModeEnum)
        assertSame(repo.session, repo.sessionFlow.value)

        // stop returns the finished session and clears both session and sessionFlow.
        val finished = repo.stop()
        assertNotNull(finished)
        assertEquals(0, repo.state.value)
        assertNull(repo.session)
        assertNull(repo.sessionFlow.value)
        // nothing to pause when idle
        repo.pause()
        assertEquals(0, repo.state.value)
    }

    @Test
    fun startAndEndPointsRoundTripAsText() {
        val text = LocationRepository.joinLatLngs(
            com.google.android.gms.maps.model.LatLng(48.8584, 2.2945),
            com.google.android.gms.maps.model.LatLng(-33.8568, 151.2153)
        )
        // splitLatLngs parses joinLatLngs' text back into the start and end points. joinLatLngs
        // gives null when the start point is null.
        val (start, end) = LocationRepository.splitLatLngs(text)!!
        assertEquals(48.8584, start.latitude, 0.0)
        assertEquals(151.2153, end.longitude, 0.0)
        assertNull(LocationRepository.joinLatLngs(null, end))
    }
}
