/*
 * Checks the company, project, plot and note lists kept by DatabaseHelper. It covers what an empty
 * table lists, de-duplication, newest-first order, persistence across helper instances, and which
 * row a delete removes. Each test expects to start with empty tables.
 */
package com.belremex.mysitewitness.helpers

import android.app.Application
import com.belremex.mysitewitness.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// the stamp values kept in SQLite
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DatabaseHelperTest {
    private val ctx = RuntimeEnvironment.getApplication()

    @Test
    fun emptyListsHoldTheDefaultRow() {
        // With nothing added, each list is expected to hold one row titled with the matching
        // def_*_value string.
        val db = DatabaseHelper(ctx)
        assertEquals(listOf(ctx.getString(R.string.def_company_value)), db.getCompanyList().map { it.title })
        assertEquals(listOf(ctx.getString(R.string.def_project_value)), db.getProjectList().map { it.title })
        assertEquals(listOf(ctx.getString(R.string.def_plot_value)), db.getPlotList().map { it.title })
        assertEquals(listOf(ctx.getString(R.string.def_note_value)), db.getNoteList().map { it.title })
    }

    @Test
    fun addedRowsAreListedNewestFirstAndSurviveANewHelper() {
        DatabaseHelper(ctx).apply {
            addCompany("Acme")
            // Adding the same company twice is expected to list it only once.
            addCompany("Acme")
            addProject("Bridge")
            addPlot("7")
            addNote("North wall")
        }
        // A second helper on the same context must read what the first one wrote, so the rows have
        // to be stored rather than held by one instance.
        val db = DatabaseHelper(ctx)
        assertEquals(listOf("Acme"), db.getCompanyList().map { it.title })
        assertEquals(listOf("Bridge"), db.getProjectList().map { it.title })
        assertEquals(listOf("7"), db.getPlotList().map { it.title })
        db.addNote("South wall")
        // South wall was added after North wall, so newest-first puts it at the front.
        assertEquals(listOf("South wall", "North wall"), db.getNoteList().map { it.title })
        db.deleteNote("North wall")
        assertEquals(listOf("South wall"), db.getNoteList().map { it.title })
    }

    @Test
    fun aDeleteTakesTheRowNamedNotANewerOneContainingTheName() {
        val db = DatabaseHelper(ctx)
        db.addCompany("Acme")
        db.addCompany("Acme East")
        // Each deleted title is contained in a newer title (Acme in Acme East, 7 in 17, wall in
        // North wall). Matching by substring, or taking the newest match, would therefore remove
        // the other row.
        db.deleteCompany("Acme")
        db.addProject("Bridge")
        db.addProject("Bridge 2")
        db.deleteProject("Bridge")
        db.addPlot("7")
        db.addPlot("17")
        db.deletePlot("7")
        db.addNote("wall")
        db.addNote("North wall")
        db.deleteNote("wall")
        assertEquals(listOf("Acme East"), db.getCompanyList().map { it.title })
        assertEquals(listOf("Bridge 2"), db.getProjectList().map { it.title })
        assertEquals(listOf("17"), db.getPlotList().map { it.title })
        assertEquals(listOf("North wall"), db.getNoteList().map { it.title })
    }
}
