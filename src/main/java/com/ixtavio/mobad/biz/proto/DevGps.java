/*
 * Defines DevGps, an immutable Wire protobuf message with five optional fields: two doubles (tags
 * 1 and 2), an int64 (tag 3) and two strings (tags 4 and 5), each null when absent. Instances are
 * made directly or through the mutable Builder, and newBuilder copies an instance back into a
 * Builder for editing. DevGpsAdapter, shared through the static ADAPTER, converts between
 * instances and wire bytes. sizeOf and writeTo skip null fields and append any unknown-field
 * bytes. readFrom fills a Builder tag by tag and keeps unrecognised tags as unknown fields, so
 * they survive a decode and re-encode.
 */
package com.ixtavio.mobad.biz.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class DevGps
        extends Message<DevGps, DevGps.Builder> {
    /**
     * Single shared codec, assigned in the static block; every constructor passes it to Message,
     * so it must be set before any instance exists.
     */
    public static final ProtoAdapter<DevGps> ADAPTER;

    /**
     * The adapter does not apply these defaults: a field missing from the input stays null after
     * readFrom.
     */
    public static final Double DEFAULT_LONGITUDE = 0.0;

    public static final Double DEFAULT_LATITUDE = 0.0;

    public static final Long DEFAULT_TIMESTAMP = 0L;

    public static final String DEFAULT_CRYPTLON = "";

    public static final String DEFAULT_CRYPTLAT = "";

    public static final long serialVersionUID = 0L;

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#DOUBLE")
    public final Double longitude;

    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#DOUBLE")
    public final Double latitude;

    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long timestamp;

    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String cryptLon;

    @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String cryptLat;

    static {
        ADAPTER = new DevGps.DevGpsAdapter();
    }

    public DevGps(Double longitude, Double latitude, Long timestamp, String cryptLon, String cryptLat) {
        this(longitude, latitude, timestamp, cryptLon, cryptLat, ByteString.EMPTY);
    }

    /**
     * The unknownFields bytes come from readFrom or Builder.build and are written back verbatim
     * after the known fields by writeTo.
     */
    public DevGps(Double longitude, Double latitude, Long timestamp, String cryptLon, String cryptLat, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.longitude = longitude;
        this.latitude = latitude;
        this.timestamp = timestamp;
        this.cryptLon =cryptLon;
        this.cryptLat = cryptLat;
    }

    /**
     * Copies all five fields and the unknown-field bytes, so build() on an unchanged copy yields
     * an instance equal to this one.
     */
    public DevGps.Builder newBuilder() {
        DevGps.Builder builder = new DevGps.Builder();
        builder.longitude = this.longitude;
        builder.latitude = this.latitude;
        builder.timestamp = this.timestamp;
        builder.cryptLon = this.cryptLon;
        builder.cryptLat = this.cryptLat;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof DevGps)) {
            return false;
        } else {
            DevGps o = (DevGps) other;
            // Internal.equals treats two nulls as equal, so an absent field matches only another
            // absent field, never a zero value.
            return this.unknownFields().equals(o.unknownFields()) && Internal.equals(this.longitude, o.longitude) && Internal.equals(this.latitude, o.latitude) && Internal.equals(this.timestamp, o.timestamp) && Internal.equals(this.cryptLon, o.cryptLon) && Internal.equals(this.cryptLat, o.cryptLat);
        }
    }

    public int hashCode() {
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed; a
        // set whose hash works out to exactly 0 is recomputed on every call.
        int result = this.hashCode;
        if (result == 0) {
            // Folds each field as result = result * 37 + fieldHash, with null counting as 0 and
            // overflow wrapping. For example, with unknown-field hash h and only timestamp = 5,
            // the result is h*37^5 + 5*37^2 = h*37^5 + 6845.
            result = this.unknownFields().hashCode();
            int multiplier = 37;
            int fieldHash;
            if (this.longitude != null) {
                fieldHash = this.longitude.hashCode();
            } else {
                fieldHash = 0;
            }

            result = (result * multiplier + fieldHash);
            multiplier = 37;
            if (this.latitude != null) {
                fieldHash = this.latitude.hashCode();
            } else {
                fieldHash = 0;
            }

            result = (result * multiplier + fieldHash);
            multiplier = 37;
            if (this.timestamp != null) {
                fieldHash = this.timestamp.hashCode();
            } else {
                fieldHash = 0;
            }

            result = (result * multiplier + fieldHash);
            multiplier = 37;
            if (this.cryptLon != null) {
                fieldHash = this.cryptLon.hashCode();
            } else {
                fieldHash = 0;
            }

            result = (result * multiplier + fieldHash);
            multiplier = 37;
            if (this.cryptLat != null) {
                fieldHash = this.cryptLat.hashCode();
            } else {
                fieldHash = 0;
            }

            result = (result * multiplier + fieldHash);
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        // Each present field appends a leading ", name=value". The replace at the end swaps the
        // first ", " for "DevGps{", so longitude = 1.5 alone gives "DevGps{longitude=1.5}". With
        // every field null the builder is empty, replace clamps its end to 0, and the result is
        // "DevGps{}".
        StringBuilder builder = new StringBuilder();
        if (this.longitude != null) {
            builder.append(", longitude=").append(this.longitude);
        }
        if (this.latitude != null) {
            builder.append(", latitude=").append(this.latitude);
        }
        if (this.timestamp != null) {
            builder.append(", timestamp=").append(this.timestamp);
        }
        if (this.cryptLon != null) {
            builder.append(", cryptLon=").append(this.cryptLon);
        }
        if (this.cryptLat != null) {
            builder.append(", cryptLat=").append(this.cryptLat);
        }
        return builder.replace(0, 2, "DevGps{").append('}').toString();
    }

    /**
     * Mutable and not shared: setters overwrite the field and return this for chaining, and
     * build() snapshots the current values plus any unknown fields added.
     */
    public static final class Builder
            extends com.squareup.wire.Message.Builder<DevGps, DevGps.Builder> {
        public Double longitude;

        public Double latitude;

        public Long timestamp;

        public String cryptLon;

        public String cryptLat;

        public DevGps.Builder longitude(Double longitude) {
            this.longitude = longitude;
            return this;
        }

        public DevGps.Builder latitude(Double latitude) {
            this.latitude = latitude;
            return this;
        }

        public DevGps.Builder timestamp(Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public DevGps.Builder cryptLon(String cryptLon) {
            this.cryptLon = cryptLon;
            return this;
        }

        public DevGps.Builder cryptLat(String cryptLat) {
            this.cryptLat = cryptLat;
            return this;
        }

        public DevGps build() {
            return new DevGps(this.longitude, this.latitude, this.timestamp, this.cryptLon, this.cryptLat, super.buildUnknownFields());
        }
    }

    public static final class DevGpsAdapter extends ProtoAdapter<DevGps> {
        public DevGpsAdapter() {
            // LENGTH_DELIMITED means a DevGps embedded in another message is written as a length
            // prefix followed by these bytes.
            super(FieldEncoding.LENGTH_DELIMITED, DevGps.class);
        }

        /**
         * Must agree byte for byte with writeTo, because a caller that writes the length prefix
         * uses this total. Each double costs 9 bytes (1 tag byte plus 8). A string costs a tag
         * byte, a varint length and its UTF-8 bytes, so "ab" at tag 4 costs 4. Unknown fields add
         * their raw length.
         */
        public int sizeOf(DevGps value) {
            int longitudeSize;
            if (value.longitude != null) {
                longitudeSize = ProtoAdapter.DOUBLE.encodedSizeWithTag(1, value.longitude);
            } else {
                longitudeSize =0;
            }
            int latiSize;
            if (value.latitude != null) {
                latiSize = ProtoAdapter.DOUBLE.encodedSizeWithTag(2, value.latitude);
            } else {
                latiSize =0;
            }
            int timeSize;
            if (value.timestamp != null) {
                timeSize = ProtoAdapter.INT64.encodedSizeWithTag(3, value.timestamp);
            } else {
                timeSize =0;
            }
            int cryptLonSize;
            if (value.cryptLon != null) {
                cryptLonSize = ProtoAdapter.STRING.encodedSizeWithTag(4, value.cryptLon);
            } else {
                cryptLonSize =0;
            }
            int cryptLatSize;
            if (value.cryptLat != null) {
                cryptLatSize = ProtoAdapter.STRING.encodedSizeWithTag(5, value.cryptLat);
            } else {
                cryptLatSize =0;
            }
            return longitudeSize + latiSize + timeSize + cryptLonSize + cryptLatSize + value.unknownFields().size();
        }

        /**
         * Fields go out in tag order, and null fields are skipped entirely rather than written as
         * defaults. The unknown-field bytes are appended last, unchanged.
         */
        public void writeTo(ProtoWriter writer, DevGps value) throws IOException {
            if (value.longitude != null) {
                ProtoAdapter.DOUBLE.encodeWithTag(writer, 1, value.longitude);
            }

            if (value.latitude != null) {
                ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.latitude);
            }

            if (value.timestamp != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 3, value.timestamp);
            }

            if (value.cryptLon != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.cryptLon);
            }

            if (value.cryptLat != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 5, value.cryptLat);
            }

            writer.writeBytes(value.unknownFields());
        }

        public DevGps readFrom(ProtoReader reader) throws IOException {
            DevGps.Builder builder = new DevGps.Builder();
            // The token from beginMessage must be passed to endMessage so the reader can check
            // that the message's bytes were fully consumed.
            long token = reader.beginMessage();

            int tag;
            // nextTag returns -1 at the end of this message. A tag that repeats overwrites the
            // earlier value through the setter, so the last occurrence wins.
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1:
                        builder.longitude(ProtoAdapter.DOUBLE.decode(reader));
                        break;
                    case 2:
                        builder.latitude(ProtoAdapter.DOUBLE.decode(reader));
                        break;
                    case 3:
                        builder.timestamp(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 4:
                        builder.cryptLon(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        builder.cryptLat(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // keep fields this version does not know about
                        FieldEncoding encoding = reader.peekFieldEncoding();
                        Object fieldValue = encoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, encoding, fieldValue);
                        break;
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        /**
         * Works on a copy: all five declared fields stay as they were and only the unknown-field
         * bytes are dropped, leaving the original instance untouched.
         */
        public DevGps stripUnknownFields(DevGps value) {
            DevGps.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }

        /**
         * Each override of a ProtoAdapter entry point delegates to its named method above, so
         * callers using the standard encode, decode and encodedSize API get the same behaviour.
         */
        @Override
        public DevGps decode(ProtoReader reader) throws IOException {
            return readFrom(reader);
        }

        @Override
        public void encode(ProtoWriter writer, DevGps value) throws IOException {
            writeTo(writer, value);
        }

        @Override
        public int encodedSize(DevGps value) {
            return sizeOf(value);
        }

        /**
         * Returns the stripUnknownFields copy, so the five declared fields are kept unchanged in
         * the result.
         */
        @Override
        public DevGps redact(DevGps value) {
            return stripUnknownFields(value);
        }
    }
}
