/*
 * Keeps four independent SQLite lists of text entries, for company, project, plot and note, in one
 * database file. Each table has an autoincrement id and a UNIQUE text column. The add methods
 * insert one value and close the connection. The list methods read a table newest-first into
 * ItemModel pairs, and when a table is empty they insert a default string resource and read it
 * again. The delete methods look up the id for an exact text match and then delete by that id. All
 * four tables follow the same pattern, so a change to one usually has to be repeated for the other
 * three.
 */
package com.belremex.mysitewitness.helpers

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.belremex.mysitewitness.R
import com.belremex.mysitewitness.models.ItemModel

/**
 * Opens or creates the database file at schema version 3. onCreate runs only when the file is
 * first created, so editing the CREATE strings has no effect on an existing install.
 */
open class DatabaseHelper(ctx: Context) :
    SQLiteOpenHelper(ctx, "proof_cam_db", null, 3) {

    /**
     * Kept only so the list methods can resolve the default string resources when a table is
     * empty.
     */
    var ctx: Context
    private val TABLE_COMPANY = "company"
    private val TABLE_PROJECT = "project"
    private val TABLE_PLOT = "plot"
    private val TABLE_NOTE = "note"
    private val COL_COMPANY_ID = "compnay_id"
    private val COL_COMPANY_TEXT = "compnay_text"
    private val COL_PROJECT_ID = "project_id"
    private val COL_PROJECT_TEXT = "project_text"
    private val COL_PLOT_ID = "plot_id"
    private val COL_PLOT_TEXT = "plot_text"
    private val COL_NOTE_ID = "note_id"
    private val COL_NOTE_TEXT = "note_text"
    /**
     * Under AUTOINCREMENT, SQLite gives ids starting at 1 that only grow and are never reused, so
     * ordering by id gives insertion order. UNIQUE makes an insert of existing text fail instead
     * of adding a second row.
     */
    private val CREATE_TABLE_COMPANY = "CREATE TABLE " +
            TABLE_COMPANY + '(' +
            COL_COMPANY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COL_COMPANY_TEXT + " TEXT, UNIQUE (" + COL_COMPANY_TEXT + "))"
    private val CREATE_TABLE_PROJECT = "CREATE TABLE " +
            TABLE_PROJECT + '(' +
            COL_PROJECT_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COL_PROJECT_TEXT + " TEXT, UNIQUE (" + COL_PROJECT_TEXT + "))"
    private val CREATE_TABLE_PLOT = "CREATE TABLE " +
            TABLE_PLOT + '(' +
            COL_PLOT_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COL_PLOT_TEXT + " TEXT, UNIQUE (" + COL_PLOT_TEXT + "))"
    private val CREATE_TABLE_NOTE = "CREATE TABLE " +
            TABLE_NOTE + '(' +
            COL_NOTE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COL_NOTE_TEXT + " TEXT, UNIQUE (" + COL_NOTE_TEXT + "))"

    /**
     * Creates all four tables in a single pass. If db is null, apply is skipped and nothing is
     * created.
     */
    override fun onCreate(db: SQLiteDatabase?) {
        db?.apply {
            execSQL(CREATE_TABLE_COMPANY)
            execSQL(CREATE_TABLE_PROJECT)
            execSQL(CREATE_TABLE_PLOT)
            execSQL(CREATE_TABLE_NOTE)
        }
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
    }

    init {
        this.ctx = ctx
    }

    /**
     * Returns the new row id, or -1 when the insert fails, for example when the same company text
     * is already stored. The connection is closed after every insert.
     */
    open fun addCompany(company: String): Long {
        val db = writableDatabase
        val values = ContentValues()
        values.put(COL_COMPANY_TEXT, company)
        val id = db.insert(TABLE_COMPANY, null, values)
        db.close()
        return id
    }

    /**
     * Same insert as addCompany, but the row id is discarded, so the caller cannot tell whether a
     * duplicate was rejected.
     */
    open fun addProject(project: String) {
        val db = writableDatabase
        val values = ContentValues()
        values.put(COL_PROJECT_TEXT, project)
        db.insert(TABLE_PROJECT, null, values)
        db.close()
    }

    open fun addPlot(plot: String) {
        val db = writableDatabase
        val values = ContentValues()
        values.put(COL_PLOT_TEXT, plot)
        db.insert(TABLE_PLOT, null, values)
        db.close()
    }

    open fun addNote(note: String) {
        val db = writableDatabase
        val values = ContentValues()
        values.put(COL_NOTE_TEXT, note)
        db.insert(TABLE_NOTE, null, values)
        db.close()
    }

    /**
     * Reads rows by descending id, so the newest come first. For example, inserting "A" and then
     * "B" gives ids 1 and 2, and the list comes back as [B, A].
     */
    open fun getCompanyList(): List<ItemModel> {
        val companies: MutableList<ItemModel> = ArrayList()
        val db = readableDatabase
        val cursor = db.query(TABLE_COMPANY, null, null, null, null, null, "$COL_COMPANY_ID DESC")
        if (cursor.count > 0) {
            val companyIdIndex = cursor.getColumnIndexOrThrow(COL_COMPANY_ID)
            val companyNameIndex = cursor.getColumnIndexOrThrow(COL_COMPANY_TEXT)
            while (cursor.moveToNext()) {
                val companyName = cursor.getString(companyNameIndex)
                val id = cursor.getLong(companyIdIndex)
                companies.add(ItemModel(companyName, id))
            }
        }
        cursor.close()
        // When the table is empty, it inserts the default text and then calls itself to read that
        // row back with its generated id. addCompany closes the connection, and readableDatabase
        // opens it again for the recursive call.
        if (companies.isEmpty()) {
            addCompany(ctx.getString(R.string.def_company_value))
            companies.addAll(getCompanyList())
        }
        return companies
    }

    /**
     * Same newest-first read and empty-table seeding as getCompanyList, using the project table
     * and the default project string.
     */
    open fun getProjectList(): List<ItemModel> {
        val projects: MutableList<ItemModel> = ArrayList()
        val db = readableDatabase
        val cursor = db.query(TABLE_PROJECT, null, null, null, null, null, "$COL_PROJECT_ID DESC")
        if (cursor.count > 0) {
            val projectIdIndex = cursor.getColumnIndexOrThrow(COL_PROJECT_ID)
            val projectNameIndex = cursor.getColumnIndexOrThrow(COL_PROJECT_TEXT)
            while (cursor.moveToNext()) {
                val projectName = cursor.getString(projectNameIndex)
                val id = cursor.getLong(projectIdIndex)
                projects.add(ItemModel(projectName, id))
            }
        }
        cursor.close()
        if (projects.isEmpty()) {
            addProject(ctx.getString(R.string.def_project_value))
            projects.addAll(getProjectList())
        }
        return projects
    }

    /**
     * Same pattern as getCompanyList, applied to the plot table with the default plot string.
     */
    open fun getPlotList(): List<ItemModel> {
        val plots: MutableList<ItemModel> = ArrayList()
        val db = readableDatabase
        val cursor = db.query(TABLE_PLOT, null, null, null, null, null, "$COL_PLOT_ID DESC")
        if (cursor.count > 0) {
            val plotIdIndex = cursor.getColumnIndexOrThrow(COL_PLOT_ID)
            val plotNameIndex = cursor.getColumnIndexOrThrow(COL_PLOT_TEXT)
            while (cursor.moveToNext()) {
                val plotName = cursor.getString(plotNameIndex)
                val id = cursor.getLong(plotIdIndex)
                plots.add(ItemModel(plotName, id))
            }
        }
        cursor.close()
        if (plots.isEmpty()) {
            addPlot(ctx.getString(R.string.def_plot_value))
            plots.addAll(getPlotList())
        }
        return plots
    }

    /**
     * Same pattern as getCompanyList, applied to the note table with the default note string.
     */
    open fun getNoteList(): List<ItemModel> {
        val notes: MutableList<ItemModel> = ArrayList()
        val db = readableDatabase
        val cursor = db.query(TABLE_NOTE, null, null, null, null, null, "$COL_NOTE_ID DESC")
        if (cursor.count > 0) {
            val noteIdIndex = cursor.getColumnIndexOrThrow(COL_NOTE_ID)
            val noteNameIndex = cursor.getColumnIndexOrThrow(COL_NOTE_TEXT)
            while (cursor.moveToNext()) {
                val noteName = cursor.getString(noteNameIndex)
                val id = cursor.getLong(noteIdIndex)
                notes.add(ItemModel(noteName, id))
            }
        }
        cursor.close()
        if (notes.isEmpty()) {
            addNote(ctx.getString(R.string.def_note_value))
            notes.addAll(getNoteList())
        }
        return notes
    }

    /**
     * Deletes in two steps: it finds the id for the exact text, then deletes by that id. UNIQUE
     * allows at most one match. If nothing matches, id stays 0, and since ids start at 1 the
     * delete removes no row.
     */
    fun deleteCompany(company: String) {
        val db = writableDatabase
        var id = 0L
        val cursor = db.query(
            TABLE_COMPANY,
            null,
            "$COL_COMPANY_TEXT = ? ",
            arrayOf(company),
            null,
            null,
            null
        )
        // use closes the cursor even if reading throws. The loop keeps the last id it reads.
        cursor?.use { rows ->
            while (rows.moveToNext()) {
                val idIndex = rows.getColumnIndexOrThrow(COL_COMPANY_ID)
                id = rows.getLong(idIndex)
            }
        }
        val selection = "$COL_COMPANY_ID = ?"
        val selectionArgs = arrayOf(id.toString())

        db.delete(TABLE_COMPANY, selection, selectionArgs)

        db.close()
    }

    /**
     * Same lookup-then-delete as deleteCompany, applied to the project table. Unmatched text
     * leaves id at 0.
     */
    fun deleteProject(project: String) {
        val db = writableDatabase
        var id = 0L
        val cursor = db.query(
            TABLE_PROJECT,
            null,
            "$COL_PROJECT_TEXT = ? ",
            arrayOf(project),
            null,
            null,
            null
        )
        cursor?.use { rows ->
            while (rows.moveToNext()) {
                val idIndex = rows.getColumnIndexOrThrow(COL_PROJECT_ID)
                id = rows.getLong(idIndex)
            }
        }
        val selection = "$COL_PROJECT_ID = ?"
        val selectionArgs = arrayOf(id.toString())

        db.delete(TABLE_PROJECT, selection, selectionArgs)

        db.close()
    }

    /**
     * Same lookup-then-delete as deleteCompany, applied to the plot table.
     */
    fun deletePlot(plot: String) {
        val db = writableDatabase
        var id = 0L
        val cursor = db.query(
            TABLE_PLOT,
            null,
            "$COL_PLOT_TEXT = ? ",
            arrayOf(plot),
            null,
            null,
            null
        )
        cursor?.use { rows ->
            while (rows.moveToNext()) {
                val idIndex = rows.getColumnIndexOrThrow(COL_PLOT_ID)
                id = rows.getLong(idIndex)
            }
        }
        val selection = "$COL_PLOT_ID = ?"
        val selectionArgs = arrayOf(id.toString())

        db.delete(TABLE_PLOT, selection, selectionArgs)

        db.close()
    }

    /**
     * Same lookup-then-delete as deleteCompany, applied to the note table.
     */
    fun deleteNote(note: String) {
        val db = writableDatabase
        var id = 0L
        val cursor = db.query(
            TABLE_NOTE,
            null,
            "$COL_NOTE_TEXT = ? ",
            arrayOf(note),
            null,
            null,
            null
        )
        cursor?.use { rows ->
            while (rows.moveToNext()) {
                val idIndex = rows.getColumnIndexOrThrow(COL_NOTE_ID)
                id = rows.getLong(idIndex)
            }
        }
        val selection = "$COL_NOTE_ID = ?"
        val selectionArgs = arrayOf(id.toString())

        db.delete(TABLE_NOTE, selection, selectionArgs)

        db.close()
    }

}
