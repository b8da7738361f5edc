/*
 * Turns a latitude and longitude in signed decimal degrees into display text in several notations,
 * each built by an independent static method. All but the UTM method replace the sign with a
 * hemisphere letter (S or W for negatives, N or E for zero and above). Every result follows the
 * pattern "Lat …, Long …". getConvertedDD, getConvertedDMS and getConvertedDecMinSec rely on
 * Location.convert for splitting, while the others compute by hand.
 */
package com.belremex.mysitewitness.utils;

import android.location.Location;

import java.math.BigDecimal;
import java.util.Locale;

public class LatLngUtils {

    /**
     * Absolute values go to Location.convert so only the letter carries the sign; -33.9 is shown
     * as 33.9 followed by °S.
     */
    public static String getConvertedDD(double latitude, double longitude) {

        double absLat = Math.abs(latitude);
        double absLon = Math.abs(longitude);

        return String.format("Lat %s, Long %s",
                Location.convert(absLat, Location.FORMAT_DEGREES) + "°" + (latitude < 0 ? "S" : "N"),
                Location.convert(absLon, Location.FORMAT_DEGREES) + "°" + (longitude < 0 ? "W" : "E"));
    }

    /**
     * Uses Double's own string form with no rounding and no degree sign; -0.5, 2.25 gives "Lat
     * 0.5S, Long 2.25E".
     */
    public static String getConvertedDDMicro(double latitude, double longitude) {
        //Degree decimal with Micro degree format

        String latText = Math.abs(latitude) + (latitude < 0 ? "S" : "N");
        String lonText = Math.abs(longitude) + (longitude < 0 ? "W" : "E");
        return String.format("Lat %s, Long %s", latText, lonText);
    }

    /**
     * Builds degrees followed directly by two-digit minutes, a point and the minute fraction
     * digits. For example, 51.5 gives 51, minutes 0.5 * 60 = 30 and fraction 0.0, which makes
     * "5130.0N ". The minutes are float, so the fraction can show float rounding digits.
     */
    public static String getConvertedDecMins(double latitude, double longitude) {

        //DECIMAL MINUTES
        boolean south = latitude < 0;
        boolean west = longitude < 0;
        if (latitude < 0) {
            latitude = -latitude;
        }
        if (longitude < 0) {
            longitude = -longitude;
        }
        int latGrad = (int) latitude;
        float latMinFloat = (float) (latitude - latGrad) * 60;
        int latMin = (int) latMinFloat;
        if (latMin < 0) {
            latMin = -latMin;
        }
        float latMinFraction = latMinFloat - latMin;
        // String.valueOf on a small float can give exponent form such as 1.0E-5; toPlainString
        // expands it to 0.000010, so splitting on the point leaves the fraction digits at index 1.
        String[] latSecSplit = new BigDecimal(String.valueOf(latMinFraction)).toPlainString().split("\\.");

        StringBuilder latStr = new StringBuilder();
        latStr.append(latGrad);
        latStr.append(String.format(Locale.US, "%02d", latMin));
        latStr.append(".");
        latStr.append(latSecSplit[1]);
        if (south) {
            latStr.append("S ");
        } else {
            latStr.append("N ");
        }

        int longGrad = (int) longitude;
        float longMinFloat = (float) (longitude - longGrad) * 60;
        int longMin = (int) longMinFloat;
        if (longMin < 0) {
            longMin = -longMin;
        }
        float lonMinFraction = longMinFloat - longMin;
        String[] lonSecSplit = new BigDecimal(String.valueOf(lonMinFraction)).toPlainString().split("\\.");

        StringBuilder lonStr = new StringBuilder();
        lonStr.append(longGrad);
        lonStr.append(String.format(Locale.US, "%02d", longMin));
        lonStr.append(".");
        lonStr.append(lonSecSplit[1]);
        if (west) {
            lonStr.append("W ");
        } else {
            lonStr.append("E ");
        }
        return String.format("Lat %s, Long %s", latStr, lonStr);
    }

    /**
     * FORMAT_SECONDS gives degrees, minutes and seconds joined by colons, which are rejoined with
     * °, ' and "; 51.5 gives degrees 51, minutes 30 and seconds 0.
     */
    public static String getConvertedDMS(double latitude, double longitude) {
//Degree minute seconds dd° mm ss.ss",
        StringBuilder latStr = new StringBuilder();
        String[] latDMS = Location.convert(Math.abs(latitude), Location.FORMAT_SECONDS).split(":");
        latStr.append(latDMS[0]);
        latStr.append("°");
        latStr.append(latDMS[1]);
        latStr.append("'");
        latStr.append(latDMS[2]);
        latStr.append("\"");
        if (latitude < 0) {
            latStr.append(" S");
        } else {
            latStr.append(" N");
        }
        String latText = latStr.toString();

        StringBuilder longStr = new StringBuilder();
        String[] longDMS = Location.convert(Math.abs(longitude), Location.FORMAT_SECONDS).split(":");
        longStr.append(longDMS[0]);
        longStr.append("°");
        longStr.append(longDMS[1]);
        longStr.append("'");
        longStr.append(longDMS[2]);
        longStr.append("\"");
        if (longitude < 0) {
            longStr.append(" W");
        } else {
            longStr.append(" E");
        }

        //DD°MM'SS"
        return String.format("Lat %s, Long %s", latText, longStr);
    }

    /**
     * Packs degrees, two-digit minutes and seconds with no separators, so 51.5 becomes "513000N ".
     * The hemisphere letter comes from the unrounded input.
     */
    public static String getConvertedDecMinSec(double lat, double lon) {

        StringBuilder latStr = new StringBuilder();
        // Formatting with Locale.US keeps a point as the separator, so parseDouble can read the
        // six-decimal rounded value back.
        String latFormatted = String.format(Locale.US, "%.6f", lat);
        String lonFormatted = String.format(Locale.US, "%.6f", lon);
        double latRounded = Double.parseDouble(latFormatted);
        double lonRounded = Double.parseDouble(lonFormatted);

        String[] latDMS = Location.convert(Math.abs(latRounded), Location.FORMAT_SECONDS).split(":");
        latStr.append(latDMS[0]);
        latStr.append(String.format(Locale.US, "%02d", Integer.parseInt(latDMS[1])));
        // Splitting on non-digits isolates the whole seconds before the decimal separator; a
        // one-digit value gets a leading 0, so 5.25 becomes 05.25 while 12.5 is left as is.
        latStr.append(latDMS[2].split("\\D")[0].length() < 2 ? "0" + latDMS[2] : latDMS[2]);
        if (lat < 0) {
            latStr.append("S ");
        } else {
            latStr.append("N ");
        }
        String latText = latStr.toString();

        StringBuilder longStr = new StringBuilder();
        String[] longDMS = Location.convert(Math.abs(lonRounded), Location.FORMAT_SECONDS).split(":");
        longStr.append(longDMS[0]);
        longStr.append(String.format(Locale.US, "%02d", Integer.parseInt(longDMS[1])));
        longStr.append(longDMS[2].split("\\D")[0].length() < 2 ? "0" + longDMS[2] : longDMS[2]);
        if (lon < 0) {
            longStr.append("W ");
        } else {
            longStr.append("E ");
        }

        return String.format("Lat %s, Long %s", latText, longStr);
    }

    /**
     * Produces "Lat <zone><band> <easting> E, Long <northing> N". The zone and band come straight
     * from the inputs, while easting and northing come from closed-form series with 0.9996 as the
     * central scale factor.
     */
    public static String getConvertedUTM(double latitude, double longitude) {

        StringBuilder latStr = new StringBuilder("Lat ");
        // Six-degree zones: longitude 2.35 gives floor(0.39 + 31) = 31, and -0.1278 gives
        // floor(30.98) = 30.
        int zone = (int) Math.floor(longitude / 6 + 31);
        char letter;

        if (latitude < -72.0) letter = 'C';
        else if (latitude < -64.0) letter = 'D';
        else if (latitude < -56.0) letter = 'E';
        else if (latitude < -48.0) letter = 'F';
        else if (latitude < -40.0) letter = 'G';
        else if (latitude < -32.0) letter = 'H';
        else if (latitude < -24.0) letter = 'J';
        else if (latitude < -16.0) letter = 'K';
        else if (latitude < -8.0) letter = 'L';
        else if (latitude < 0.0) letter = 'M';
        else if (latitude < 8.0) letter = 'N';
        else if (latitude < 16.0) letter = 'P';
        else if (latitude < 24.0) letter = 'Q';
        else if (latitude < 32.0) letter = 'R';
        else if (latitude < 40.0) letter = 'S';
        else if (latitude < 48.0) letter = 'T';
        else if (latitude < 56.0) letter = 'U';
        else if (latitude < 64.0) letter = 'V';
        else if (latitude < 72.0) letter = 'W';
        else letter = 'X';

        latStr.append(zone);
        latStr.append(letter);

        // longitude offset from the zone's central meridian, in radians
        double lonRadian = longitude * Math.PI / 180 - (zone * 6 - 183) * Math.PI / 180;
        double latRadian = latitude * Math.PI / 180;

        double a = Math.cos(latRadian) * Math.sin(lonRadian);
        double ratio = (a + 1) / (1 - a);
        double cosSq = Math.pow(Math.cos(latRadian), 2);
        double ep3 = Math.pow(Math.log(ratio) * .5, 2);

        // easting with the 500000 m false easting
        double x = Math.log(ratio) * .5 * 0.9996 * 6399593.62
                / Math.pow(Math.pow(0.0820944379, 2) * cosSq + 1, .5)
                * (Math.pow(0.0820944379, 2) / 2 * ep3 * cosSq / 3 + 1) + 500000;
        // Rounding to hundredths and then casting to int drops the fraction, leaving whole metres.
        int easting = (int) (Math.round(x * 100) * .01);

        latStr.append(" ");
        latStr.append(easting);
        latStr.append(" E");
        latStr.append(", Long ");

        double sin2 = Math.sin(latitude * 2 * Math.PI / 180);
        double alpha = latRadian + sin2 / 2;
        double beta = alpha * 3 + sin2 * cosSq;

        double y = (Math.atan(Math.tan(latRadian) / Math.cos(lonRadian)) - latRadian) * 0.9996 * 6399593.625
                / Math.sqrt(0.006739496742 * cosSq + 1) * (ep3 * 0.003369748371 * cosSq + 1)
                + (latRadian - alpha * 0.005054622556 + 4.258201531e-05 * beta / 4
                - (beta * 5 / 4 + sin2 * cosSq * cosSq) * 1.674057895e-07 / 3) * 6397033.7875500005;

        // false northing for the southern hemisphere
        if (latitude < 0) {
            // Latitude exactly 0 is treated as northern, with band N and no offset.
            y += 10000000;
        }
        int northing = (int) (Math.round(y * 100) * .01);

        latStr.append(northing);
        latStr.append(" N");

        return latStr.toString();
    }

}
