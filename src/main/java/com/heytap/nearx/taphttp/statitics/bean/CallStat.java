/*
 * Mutable holder passed through HttpStatHelper's methods for one call: a fixed host and path,
 * outcome fields, per-attempt lists and a separate QUIC block. Its fields are public and
 * unsynchronized, so updates from several threads need ordering by their callers.
 */
package com.heytap.nearx.taphttp.statitics.bean;

import com.heytap.common.model.NetworkType;

import java.util.ArrayList;
import java.util.List;

/**
 * One HTTP call's statistics. The per-attempt lists are kept aligned by index: entry i of each
 * belongs to attempt i.
 */
public class CallStat {
    public final String host;
    public final String path;
    /**
     * Replaced at each connection acquire.
     */
    public NetworkType networkType;
    /**
     * Uptime milliseconds, set by callStart; endTime is set by callEnd.
     */
    public long startTime;
    public long endTime;
    public boolean success;
    public boolean bodyException;
    public int statusCode;
    /**
     * Holds each exception's text followed by ';'.
     */
    public final StringBuilder errorMessage = new StringBuilder();

    /**
     * Compared with "QUIC" to decide whether errors also go to quicErrorMessage.
     */
    public String protocol = "";
    public final List<String> protocols = new ArrayList<>();
    /**
     * serverIps and dnsTypes grow together, one entry per acquired or failed connection.
     */
    public final List<String> serverIps = new ArrayList<>();
    public final List<Integer> dnsTypes = new ArrayList<>();
    /**
     * HttpStatHelper.callEnd only joins these timing lists with commas; it does not fill them.
     */
    public final List<Long> dnsTimes = new ArrayList<>();
    public final List<Long> connectTimes = new ArrayList<>();
    public final List<Long> tlsTimes = new ArrayList<>();
    public final List<Long> requestTimes = new ArrayList<>();
    public final List<Long> responseHeaderTimes = new ArrayList<>();

    public String quicDomain = "";
    /**
     * callStart sets this to the same value as startTime.
     */
    public long quicStartTime;
    public long quicDnsTime;
    public long quicConnectTime;
    public long quicHeaderTime;
    public long quicBodyTime;
    public final StringBuilder quicErrorMessage = new StringBuilder();

    public CallStat(String host, String path, NetworkType networkType) {
        this.host = host;
        this.path = path;
        this.networkType = networkType;
    }
}
