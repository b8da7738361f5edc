/*
 * Moves recorded videos into the shared gallery and copies image metadata between files.
 * addToApiAbove29Gallery inserts a pending MediaStore video row and streams the source file into
 * it on a worker thread. It then calls setExifFromUri, which reads EXIF from the new item and
 * hands it to setExif to write into the file at destinationPath. The row update and the caller's
 * callback run afterwards on the main thread. setExif copies each tag the source has, calls
 * setDateTimeExif to mirror the main timestamp, then saves; two thumbnail helpers return a Bitmap
 * for a video, and copy duplicates a file byte for byte.
 */
package com.belremex.mysitewitness.utils

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.media.ExifInterface
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Size

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Returns a 96 by 96 thumbnail from the content resolver on API 29 and above, and null on anything
 * older without touching uri. On API 29+ a null uri throws at the !!, and any IOException from
 * loadThumbnail propagates to the caller, as declared.
 */
@Throws(IOException::class)
fun getVideoThumbnailA11(context: Context, uri: Uri?): Bitmap? {
    val thumbnailSize = Size(96, 96) // Adjust the size as needed
    var bitmap: Bitmap? = null
    // loadThumbnail is only available from API 29 on
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        bitmap = context.contentResolver.loadThumbnail(uri!!, thumbnailSize, null)
    }
    return bitmap
}


/**
 * Decodes one video frame through MediaMetadataRetriever and returns it. Any exception is printed
 * and swallowed, so callers only ever see a Bitmap or null, never an error.
 */
fun getVideoThumbnail(context: Context, videoUri: Uri): Bitmap? {
    // Declared outside the try so the finally block can release it even when setDataSource throws;
    // it stays null only if the constructor itself fails.
    var retriever: MediaMetadataRetriever? = null
    var bitmap: Bitmap? = null

    // The time passed to getFrameAtTime is in microseconds, so 1000 asks for the frame at 1 ms;
    // OPTION_CLOSEST_SYNC returns the sync frame nearest that time rather than decoding an exact
    // frame.
    try {
        // Create an instance of MediaMetadataRetriever
        retriever = MediaMetadataRetriever()

        // Set the video file URI as the data source
        retriever.setDataSource(context, videoUri)

        // Retrieve the thumbnail from the video file
        bitmap = retriever.getFrameAtTime(1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        // Release the resources
        retriever?.release()
    }

    // Null when setDataSource or getFrameAtTime threw, or when no frame was returned.
    return bitmap
}

/**
 * Publishes file as an MP4 in the shared video collection under DCIM and returns at once; the copy
 * runs on a background thread, and action is invoked on the main thread only after the copy
 * attempt and the row update. If openFileDescriptor returns null, nothing is copied, the row stays
 * pending and action is never called. RELATIVE_PATH, IS_PENDING and VOLUME_EXTERNAL_PRIMARY
 * require API 29 or later.
 */
@Throws(FileNotFoundException::class)
fun addToApiAbove29Gallery(
    context: Context,
    file: File?,
    fileName: String?,
    destinationPath: String?,
    action: () -> Unit
) {
    val contentValues = ContentValues()
    contentValues.apply {
        // The folder is DCIM plus only the last segment of destinationPath, e.g.
        // /storage/emulated/0/Site/Clips gives DCIM/Clips; the rest of that path is not used here.
        put(
            MediaStore.Video.VideoColumns.RELATIVE_PATH,
            Environment.DIRECTORY_DCIM + File.separator + File(destinationPath).name
        )
        // The .mp4 extension is appended here, so fileName should not already carry it; a null
        // fileName becomes null.mp4 through string templating.
        put(MediaStore.Video.VideoColumns.TITLE, "$fileName.mp4")
        put(MediaStore.Video.VideoColumns.DISPLAY_NAME, "$fileName.mp4")
        put(MediaStore.Video.VideoColumns.MIME_TYPE, "video/mp4")
        // DATE_ADDED is in seconds while DATE_TAKEN is in milliseconds, so a clock reading of 5000
        // ms is stored as 5 and 5000 respectively.
        put(MediaStore.Video.VideoColumns.DATE_ADDED, System.currentTimeMillis() / 1000)
        put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis())
        // Marks the row as pending so other apps do not see it while bytes are still being
        // written; the update posted at the end sets it back to 0.
        put(MediaStore.Video.Media.IS_PENDING, 1)
    }
    // insert returns the new row's Uri; a null result throws at the !! before any thread is
    // started.
    val uri: Uri =
        context.contentResolver.insert(
            MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY),
            contentValues
        )!!
    // Opened on the calling thread in write mode and closed by the worker after the copy; a
    // FileNotFoundException here propagates to the caller.
    val descriptor = context.contentResolver.openFileDescriptor(uri, "w")

    // A fresh pool is created on every call and only ever receives this one task; shutdown below
    // lets that task finish and then frees the threads.
    val executorService: ExecutorService =
        Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors())
    // Bound to the main looper so the MediaStore update and the callback run on the UI thread,
    // whichever pool thread did the copy.
    val handler = Handler(Looper.getMainLooper())

    executorService.execute {
        // A null descriptor skips the whole body, including the posted update and action.
        descriptor?.let {
            try {
                // Writes go straight to the descriptor MediaStore opened, so the bytes land in the
                // new gallery item rather than in a path chosen here.
                val fileOutputStream = FileOutputStream(it.fileDescriptor)
                val fileInputStream = FileInputStream(file)
                var len: Int
                val buf = ByteArray(8192)
                // read returns -1 at end of file, so the loop stops there; each pass writes only
                // the len bytes actually read, not the whole 8192-byte buffer.
                while (fileInputStream.read(buf).also { len = it } > 0) {
                    fileOutputStream.write(buf, 0, len)
                }
                fileOutputStream.close()
                fileInputStream.close()
                // The descriptor is closed after both streams, before the item's EXIF is read back
                // below.
                it.close()

                // The initial values are dropped so the later update changes only IS_PENDING,
                // setting it to 0 and publishing the item.
                contentValues.clear()
                contentValues.put(MediaStore.Video.Media.IS_PENDING, 0)

                try {
                    // Reads EXIF from the newly written item and writes it into the file at
                    // destinationPath; an IOException here is printed and does not stop the final
                    // update.
                    setExifFromUri(context, uri, File(destinationPath))
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Posted after the try block, so it runs whether the copy succeeded or threw, using
            // whatever contentValues holds at that point.
            handler.post {
                context.contentResolver.update(uri, contentValues, null, null)
                action()
            }
        }
    }
    // Does not block the caller; the submitted task still runs to completion.
    executorService.shutdown()
}

/**
 * Copies EXIF from the item at uri into targetFile. The source stream is closed as soon as its
 * ExifInterface is built, because that constructor reads the attributes, while the target is
 * opened by path so saveAttributes can rewrite it. A null stream throws at the !!; IOException
 * propagates to the caller, and only NoClassDefFoundError is caught and printed.
 */
@Throws(IOException::class)
fun setExifFromUri(context: Context, uri: Uri, targetFile: File) {
    try {
        val inputStream = context.contentResolver.openInputStream(uri)!!
        val exif = ExifInterface(inputStream)
        val targetExif = ExifInterface(targetFile.absolutePath)
        inputStream.close()
        // setExif ends with saveAttributes, so targetFile is rewritten by this call.
        setExif(exif, targetExif)
    } catch (error: NoClassDefFoundError) {
        error.printStackTrace()
    }
}

/**
 * Copies a fixed set of tags from exif into exif_new and saves exif_new. A tag is written to
 * exif_new only when the source has it, so a missing source value leaves the target's existing
 * value untouched. Tags read behind the API 23 and 24 checks stay null on older versions and are
 * skipped there by the matching checks when writing. Throws IOException if saveAttributes cannot
 * write the target.
 */
@Throws(IOException::class)
fun setExif(exif: ExifInterface, exif_new: ExifInterface) {
    // These tags are read on every API level.
    val fNumber = exif.getAttribute(ExifInterface.TAG_F_NUMBER)
    val dateTime = exif.getAttribute(ExifInterface.TAG_DATETIME)
    val exposureTime = exif.getAttribute(ExifInterface.TAG_EXPOSURE_TIME)
    val flash = exif.getAttribute(ExifInterface.TAG_FLASH)
    val focalLength = exif.getAttribute(ExifInterface.TAG_FOCAL_LENGTH)
    val gpsAltitude = exif.getAttribute(ExifInterface.TAG_GPS_ALTITUDE)
    val gpsAltitudeRef = exif.getAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF)
    val gpsDateStamp = exif.getAttribute(ExifInterface.TAG_GPS_DATESTAMP)
    val gpsLatitude = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE)
    val gpsLatitudeRef = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF)
    val gpsLongitude = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE)
    val gpsLongitudeRef = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF)
    val gpsProcessingMethod = exif.getAttribute(ExifInterface.TAG_GPS_PROCESSING_METHOD)
    val gpsTimeStamp = exif.getAttribute(ExifInterface.TAG_GPS_TIMESTAMP)
    val isoSpeedRatings = exif.getAttribute(ExifInterface.TAG_ISO_SPEED_RATINGS)
    val make = exif.getAttribute(ExifInterface.TAG_MAKE)
    val model = exif.getAttribute(ExifInterface.TAG_MODEL)
    val whiteBalance = exif.getAttribute(ExifInterface.TAG_WHITE_BALANCE)

    // >= 23
    var dateTimeDigitized: String? = null
    var subSecTime: String? = null
    var subSecTimeDigitized: String? = null
    var subSecTimeOriginal: String? = null

    // >= 24
    var apertureValue: String? = null
    var brightnessValue: String? = null
    var cfaPattern: String? = null
    var colorSpace: String? = null
    var componentsConfiguration: String? = null
    var compressedBitsPerPixel: String? = null
    var compression: String? = null
    var contrast: String? = null
    var dateTimeOriginal: String? = null
    var deviceSettingDescription: String? = null
    var digitalZoomRatio: String? = null
    var exposureBiasValue: String? = null
    var exposureIndex: String? = null
    var exposureMode: String? = null
    var exposureProgram: String? = null
    var flashEnergy: String? = null
    var focalLengthIn35mmFilm: String? = null
    var focalPlaneResolutionUnit: String? = null
    var focalPlaneXResolution: String? = null
    var focalPlaneYResolution: String? = null
    var gainControl: String? = null
    var gpsAreaInformation: String? = null
    var gpsDifferential: String? = null
    var gpsdop: String? = null
    var gpsMeasureMode: String? = null
    var imageDescription: String? = null
    var lightSource: String? = null
    var makerNote: String? = null
    var maxApertureValue: String? = null
    var meteringMode: String? = null
    var oecf: String? = null
    var photometricInterpretation: String? = null
    var saturation: String? = null
    var sceneCaptureType: String? = null
    var sceneType: String? = null
    var sensingMethod: String? = null
    var sharpness: String? = null
    var shutterSpeedValue: String? = null
    var software: String? = null
    var userComment: String? = null

    // The version checks here mirror the write blocks below; a tag added in one place must also be
    // added to the matching block in the other, or it is read and never written.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        dateTimeDigitized = exif.getAttribute(ExifInterface.TAG_DATETIME_DIGITIZED)
        subSecTime = exif.getAttribute(ExifInterface.TAG_SUBSEC_TIME)
        subSecTimeDigitized = exif.getAttribute(ExifInterface.TAG_SUBSEC_TIME_DIGITIZED)
        subSecTimeOriginal = exif.getAttribute(ExifInterface.TAG_SUBSEC_TIME_ORIGINAL)
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        apertureValue = exif.getAttribute(ExifInterface.TAG_APERTURE_VALUE)
        brightnessValue = exif.getAttribute(ExifInterface.TAG_BRIGHTNESS_VALUE)
        cfaPattern = exif.getAttribute(ExifInterface.TAG_CFA_PATTERN)
        colorSpace = exif.getAttribute(ExifInterface.TAG_COLOR_SPACE)
        componentsConfiguration = exif.getAttribute(ExifInterface.TAG_COMPONENTS_CONFIGURATION)
        compressedBitsPerPixel = exif.getAttribute(ExifInterface.TAG_COMPRESSED_BITS_PER_PIXEL)
        compression = exif.getAttribute(ExifInterface.TAG_COMPRESSION)
        contrast = exif.getAttribute(ExifInterface.TAG_CONTRAST)
        dateTimeOriginal = exif.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL)
        deviceSettingDescription = exif.getAttribute(ExifInterface.TAG_DEVICE_SETTING_DESCRIPTION)
        digitalZoomRatio = exif.getAttribute(ExifInterface.TAG_DIGITAL_ZOOM_RATIO)
        exposureBiasValue = exif.getAttribute(ExifInterface.TAG_EXPOSURE_BIAS_VALUE)
        exposureIndex = exif.getAttribute(ExifInterface.TAG_EXPOSURE_INDEX)
        exposureMode = exif.getAttribute(ExifInterface.TAG_EXPOSURE_MODE)
        exposureProgram = exif.getAttribute(ExifInterface.TAG_EXPOSURE_PROGRAM)
        flashEnergy = exif.getAttribute(ExifInterface.TAG_FLASH_ENERGY)
        focalLengthIn35mmFilm = exif.getAttribute(ExifInterface.TAG_FOCAL_LENGTH_IN_35MM_FILM)
        focalPlaneResolutionUnit = exif.getAttribute(ExifInterface.TAG_FOCAL_PLANE_RESOLUTION_UNIT)
        focalPlaneXResolution = exif.getAttribute(ExifInterface.TAG_FOCAL_PLANE_X_RESOLUTION)
        focalPlaneYResolution = exif.getAttribute(ExifInterface.TAG_FOCAL_PLANE_Y_RESOLUTION)
        gainControl = exif.getAttribute(ExifInterface.TAG_GAIN_CONTROL)
        gpsAreaInformation = exif.getAttribute(ExifInterface.TAG_GPS_AREA_INFORMATION)
        gpsDifferential = exif.getAttribute(ExifInterface.TAG_GPS_DIFFERENTIAL)
        gpsdop = exif.getAttribute(ExifInterface.TAG_GPS_DOP)
        gpsMeasureMode = exif.getAttribute(ExifInterface.TAG_GPS_MEASURE_MODE)
        imageDescription = exif.getAttribute(ExifInterface.TAG_IMAGE_DESCRIPTION)
        lightSource = exif.getAttribute(ExifInterface.TAG_LIGHT_SOURCE)
        makerNote = exif.getAttribute(ExifInterface.TAG_MAKER_NOTE)
        maxApertureValue = exif.getAttribute(ExifInterface.TAG_MAX_APERTURE_VALUE)
        meteringMode = exif.getAttribute(ExifInterface.TAG_METERING_MODE)
        oecf = exif.getAttribute(ExifInterface.TAG_OECF)
        photometricInterpretation = exif.getAttribute(ExifInterface.TAG_PHOTOMETRIC_INTERPRETATION)
        saturation = exif.getAttribute(ExifInterface.TAG_SATURATION)
        sceneCaptureType = exif.getAttribute(ExifInterface.TAG_SCENE_CAPTURE_TYPE)
        sceneType = exif.getAttribute(ExifInterface.TAG_SCENE_TYPE)
        sensingMethod = exif.getAttribute(ExifInterface.TAG_SENSING_METHOD)
        sharpness = exif.getAttribute(ExifInterface.TAG_SHARPNESS)
        shutterSpeedValue = exif.getAttribute(ExifInterface.TAG_SHUTTER_SPEED_VALUE)
        software = exif.getAttribute(ExifInterface.TAG_SOFTWARE)
        userComment = exif.getAttribute(ExifInterface.TAG_USER_COMMENT)
    }

    // getAttribute returns null for a tag the source lacks, so each write is guarded to add only
    // tags that are actually present.
    if (fNumber != null) exif_new.setAttribute(ExifInterface.TAG_F_NUMBER, fNumber)
    if (dateTime != null) exif_new.setAttribute(ExifInterface.TAG_DATETIME, dateTime)
    if (exposureTime != null) exif_new.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, exposureTime)
    if (flash != null) exif_new.setAttribute(ExifInterface.TAG_FLASH, flash)
    if (focalLength != null) exif_new.setAttribute(ExifInterface.TAG_FOCAL_LENGTH, focalLength)
    // Altitude, latitude and longitude are copied as the raw strings getAttribute returns, each
    // alongside its own _REF tag, which gives the hemisphere or whether altitude is above or below
    // sea level.
    if (gpsAltitude != null) exif_new.setAttribute(ExifInterface.TAG_GPS_ALTITUDE, gpsAltitude)
    if (gpsAltitudeRef != null) exif_new.setAttribute(
        ExifInterface.TAG_GPS_ALTITUDE_REF,
        gpsAltitudeRef
    )
    if (gpsDateStamp != null) exif_new.setAttribute(ExifInterface.TAG_GPS_DATESTAMP, gpsDateStamp)
    if (gpsLatitude != null) exif_new.setAttribute(ExifInterface.TAG_GPS_LATITUDE, gpsLatitude)
    if (gpsLatitudeRef != null) exif_new.setAttribute(
        ExifInterface.TAG_GPS_LATITUDE_REF,
        gpsLatitudeRef
    ) else exif.setAttribute(
        ExifInterface.TAG_GPS_LATITUDE_REF,
        "S"
    )
    if (gpsLongitude != null) exif_new.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, gpsLongitude)
    if (gpsLongitudeRef != null) exif_new.setAttribute(
        ExifInterface.TAG_GPS_LONGITUDE_REF,
        gpsLongitudeRef
    ) else exif.setAttribute(
        ExifInterface.TAG_GPS_LONGITUDE_REF,
        "W"
    )
    if (gpsProcessingMethod != null) exif_new.setAttribute(
        ExifInterface.TAG_GPS_PROCESSING_METHOD,
        gpsProcessingMethod
    )
    if (gpsTimeStamp != null) exif_new.setAttribute(ExifInterface.TAG_GPS_TIMESTAMP, gpsTimeStamp)
    if (isoSpeedRatings != null) exif_new.setAttribute(
        ExifInterface.TAG_ISO_SPEED_RATINGS,
        isoSpeedRatings
    )
    if (make != null) exif_new.setAttribute(ExifInterface.TAG_MAKE, make)
    if (model != null) exif_new.setAttribute(ExifInterface.TAG_MODEL, model)
    if (whiteBalance != null) exif_new.setAttribute(ExifInterface.TAG_WHITE_BALANCE, whiteBalance)
    // These tags were only read on API 23 and above, so they are only written there too.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        if (dateTimeDigitized != null) exif_new.setAttribute(
            ExifInterface.TAG_DATETIME_DIGITIZED,
            dateTimeDigitized
        )
        if (subSecTime != null) exif_new.setAttribute(ExifInterface.TAG_SUBSEC_TIME, subSecTime)
        if (subSecTimeDigitized != null) exif_new.setAttribute(
            ExifInterface.TAG_SUBSEC_TIME_DIGITIZED,
            subSecTimeDigitized
        )
        if (subSecTimeOriginal != null) exif_new.setAttribute(
            ExifInterface.TAG_SUBSEC_TIME_ORIGINAL,
            subSecTimeOriginal
        )
    }
    // Same pairing with the API 24 read block above.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        if (apertureValue != null) exif_new.setAttribute(
            ExifInterface.TAG_APERTURE_VALUE,
            apertureValue
        )
        if (brightnessValue != null) exif_new.setAttribute(
            ExifInterface.TAG_BRIGHTNESS_VALUE,
            brightnessValue
        )
        if (cfaPattern != null) exif_new.setAttribute(ExifInterface.TAG_CFA_PATTERN, cfaPattern)
        if (colorSpace != null) exif_new.setAttribute(ExifInterface.TAG_COLOR_SPACE, colorSpace)
        if (componentsConfiguration != null) exif_new.setAttribute(
            ExifInterface.TAG_COMPONENTS_CONFIGURATION,
            componentsConfiguration
        )
        if (compressedBitsPerPixel != null) exif_new.setAttribute(
            ExifInterface.TAG_COMPRESSED_BITS_PER_PIXEL,
            compressedBitsPerPixel
        )
        if (compression != null) exif_new.setAttribute(ExifInterface.TAG_COMPRESSION, compression)
        if (contrast != null) exif_new.setAttribute(ExifInterface.TAG_CONTRAST, contrast)
        if (dateTimeOriginal != null) exif_new.setAttribute(
            ExifInterface.TAG_DATETIME_ORIGINAL,
            dateTimeOriginal
        )
        if (deviceSettingDescription != null) exif_new.setAttribute(
            ExifInterface.TAG_DEVICE_SETTING_DESCRIPTION,
            deviceSettingDescription
        )
        if (digitalZoomRatio != null) exif_new.setAttribute(
            ExifInterface.TAG_DIGITAL_ZOOM_RATIO,
            digitalZoomRatio
        )
        if (exposureBiasValue != null) exif_new.setAttribute(
            ExifInterface.TAG_EXPOSURE_BIAS_VALUE,
            exposureBiasValue
        )
        if (exposureIndex != null) exif_new.setAttribute(
            ExifInterface.TAG_EXPOSURE_INDEX,
            exposureIndex
        )
        if (exposureMode != null) exif_new.setAttribute(ExifInterface.TAG_EXPOSURE_MODE, exposureMode)
        if (exposureProgram != null) exif_new.setAttribute(
            ExifInterface.TAG_EXPOSURE_PROGRAM,
            exposureProgram
        )
        if (flashEnergy != null) exif_new.setAttribute(ExifInterface.TAG_FLASH_ENERGY, flashEnergy)
        if (focalLengthIn35mmFilm != null) exif_new.setAttribute(
            ExifInterface.TAG_FOCAL_LENGTH_IN_35MM_FILM,
            focalLengthIn35mmFilm
        )
        if (focalPlaneResolutionUnit != null) exif_new.setAttribute(
            ExifInterface.TAG_FOCAL_PLANE_RESOLUTION_UNIT,
            focalPlaneResolutionUnit
        )
        if (focalPlaneXResolution != null) exif_new.setAttribute(
            ExifInterface.TAG_FOCAL_PLANE_X_RESOLUTION,
            focalPlaneXResolution
        )
        if (focalPlaneYResolution != null) exif_new.setAttribute(
            ExifInterface.TAG_FOCAL_PLANE_Y_RESOLUTION,
            focalPlaneYResolution
        )
        if (gainControl != null) exif_new.setAttribute(ExifInterface.TAG_GAIN_CONTROL, gainControl)
        if (gpsAreaInformation != null) exif_new.setAttribute(
            ExifInterface.TAG_GPS_AREA_INFORMATION,
            gpsAreaInformation
        )
        if (gpsDifferential != null) exif_new.setAttribute(
            ExifInterface.TAG_GPS_DIFFERENTIAL,
            gpsDifferential
        )
        if (gpsdop != null) exif_new.setAttribute(ExifInterface.TAG_GPS_DOP, gpsdop)
        if (gpsMeasureMode != null) exif_new.setAttribute(
            ExifInterface.TAG_GPS_MEASURE_MODE,
            gpsMeasureMode
        )
        if (imageDescription != null) exif_new.setAttribute(
            ExifInterface.TAG_IMAGE_DESCRIPTION,
            imageDescription
        )
        if (lightSource != null) exif_new.setAttribute(ExifInterface.TAG_LIGHT_SOURCE, lightSource)
        if (makerNote != null) exif_new.setAttribute(ExifInterface.TAG_MAKER_NOTE, makerNote)
        if (maxApertureValue != null) exif_new.setAttribute(
            ExifInterface.TAG_MAX_APERTURE_VALUE,
            maxApertureValue
        )
        if (meteringMode != null) exif_new.setAttribute(ExifInterface.TAG_METERING_MODE, meteringMode)
        if (oecf != null) exif_new.setAttribute(ExifInterface.TAG_OECF, oecf)
        if (photometricInterpretation != null) exif_new.setAttribute(
            ExifInterface.TAG_PHOTOMETRIC_INTERPRETATION,
            photometricInterpretation
        )
        if (saturation != null) exif_new.setAttribute(ExifInterface.TAG_SATURATION, saturation)
        if (sceneCaptureType != null) exif_new.setAttribute(
            ExifInterface.TAG_SCENE_CAPTURE_TYPE,
            sceneCaptureType
        )
        if (sceneType != null) exif_new.setAttribute(ExifInterface.TAG_SCENE_TYPE, sceneType)
        if (sensingMethod != null) exif_new.setAttribute(ExifInterface.TAG_SENSING_METHOD, sensingMethod)
        if (sharpness != null) exif_new.setAttribute(ExifInterface.TAG_SHARPNESS, sharpness)
        if (shutterSpeedValue != null) exif_new.setAttribute(
            ExifInterface.TAG_SHUTTER_SPEED_VALUE,
            shutterSpeedValue
        )
        if (software != null) exif_new.setAttribute(ExifInterface.TAG_SOFTWARE, software)
        if (userComment != null) exif_new.setAttribute(ExifInterface.TAG_USER_COMMENT, userComment)
    }

    // Runs after all copies, so when exif_new has a DATETIME it overrides any DATETIME_ORIGINAL
    // and DATETIME_DIGITIZED just copied from the source.
    setDateTimeExif(exif_new)
    // Nothing reaches the target file until this call rewrites it with every attribute set above.
    exif_new.saveAttributes()
}

/**
 * Mirrors TAG_DATETIME into the original and digitized timestamps of the same ExifInterface; with
 * no DATETIME nothing changes. Only the in-memory attributes are updated, so the caller must save
 * afterwards, as setExif does.
 */
fun setDateTimeExif(exif: ExifInterface) {
    val dateTimeOriginal = exif.getAttribute(ExifInterface.TAG_DATETIME)
    if (dateTimeOriginal != null) {
        exif.setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, dateTimeOriginal)
        exif.setAttribute(ExifInterface.TAG_DATETIME_DIGITIZED, dateTimeOriginal)
    }
}

/**
 * Copies src into dst byte for byte, creating dst or truncating it if it exists. use closes both
 * streams even if a read or write throws, and the exception then propagates; an empty src leaves
 * an empty dst.
 */
@Throws(IOException::class)
fun copy(src: File, dst: File) {
    FileInputStream(src).use { `in` ->
        FileOutputStream(dst).use { out ->
            val buf = ByteArray(4096)
            var len: Int
            // Stops when read returns -1 at end of file; with a 4096-byte buffer a 10000-byte file
            // is written as 4096, 4096 and 1808 bytes.
            while (`in`.read(buf).also { len = it } > 0) {
                out.write(buf, 0, len)
            }
        }
    }
}
