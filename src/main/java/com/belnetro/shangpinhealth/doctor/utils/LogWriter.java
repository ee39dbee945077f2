/*
 * Appends timestamped lines to a text file through one shared writer. open must succeed before
 * print or close, since both use the writer and date format it sets up; close sets them back to
 * null, so print fails until the next successful open.
 */
package com.belnetro.shangpinhealth.doctor.utils;

import android.annotation.SuppressLint;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogWriter {

	private BufferedWriter mWriter;
	private SimpleDateFormat df;
	private static LogWriter mLogWriter;

	private LogWriter() {
	};

	public static synchronized LogWriter getInstance() {
		if (mLogWriter == null) {
			mLogWriter = new LogWriter();
		}
		return mLogWriter;
	}

	@SuppressLint("SimpleDateFormat")
	public boolean open(String filePath) {
		try {
			// Append mode keeps earlier log lines in the file; the 1 KB buffer is flushed by every
			// print anyway, so each line reaches the file at once.
			mWriter = new BufferedWriter(new FileWriter(filePath, true), 1024);
			df = new SimpleDateFormat("[yyyy/MM/dd,HH:mm:ss]");
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	public void close() throws IOException {
		mWriter.close();
		mWriter = null;
		df = null;
	}

	public void print(String log, String tag) throws IOException {
		// Line shape: the bracketed timestamp, then the tag in brackets and a space, then the
		// message and a newline.
		StringBuilder stringBuilder = new StringBuilder(df.format(new Date()));
		stringBuilder.append("[" + tag + "] ");
		stringBuilder.append(log);
		stringBuilder.append("\n");
		mWriter.write(stringBuilder.toString());
		mWriter.flush();
	}

	public void print(String log) throws IOException {
		StringBuilder stringBuilder = new StringBuilder(df.format(new Date()));
		stringBuilder.append(log);
		stringBuilder.append("\n");
		mWriter.write(stringBuilder.toString());
		mWriter.flush();
	}
}
