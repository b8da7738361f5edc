/*
 * Wraps one mutable date-format pattern string for a list row.
 */
package com.belremex.mysitewitness.models

class DateFormatModel(var dateFormat: String)
