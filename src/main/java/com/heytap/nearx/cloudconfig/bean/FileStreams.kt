/*
 * Wraps java.io file and stream objects in okio sources and sinks, adding buffering or gzip
 * decoding where named; nothing here closes a stream, so the caller owns each one.
 */
package com.heytap.nearx.cloudconfig.bean

import okio.BufferedSink
import okio.BufferedSource
import okio.GzipSource
import okio.Source
import okio.buffer
import okio.sink
import okio.source
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream

/**
 * The okio streams that reading and storing config packages use.
 */
object FileStreams {

    fun source(ins: InputStream): Source = ins.source()

    fun bufferedSource(source: Source): BufferedSource = source.buffer()

    /**
     * Bytes written to the buffered sink reach the stream only after flush or close.
     */
    fun bufferedSink(os: OutputStream): BufferedSink = os.sink().buffer()

    fun inputStream(file: File): InputStream = FileInputStream(file)

    fun outputStream(file: File): OutputStream = FileOutputStream(file)

    /**
     * Decompresses gzip data read from the stream; the returned source is not buffered.
     */
    fun gzipSource(ins: InputStream): Source = GzipSource(ins.source())
}
