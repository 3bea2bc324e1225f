package com.v3d.android.library.radio.radio.model

/**
 * Cell built from [android.telephony] information with a reduced set of available informations
 */

/**
 * Constructor for Builder case
 */
class CellInformation (val source: Source,
                       val registered: Boolean,
                       val generation: Generation,
                       val networkType: NetworkType?,
                       val availableKPIs: Int,
                       val operatorAlphaLong: String?,
                       val mcc: String?,
                       val mnc: String?,
                       val cid: Int?,
                       val lac: Int?,
                       val tac: Int?,
                       val rssiDbm: Int?,
                       val psc: Int?,
                       val rnc: Int?,
                       val servedSignal: Int?,
                       val servedQuality: Int?,
                       val cqi: Int?,
                       val snr: Int?,
                       val pci: Int?,
                       val eNodeB: Int?,
                       val cid4G: Int?,
                       val timingAdvance: Int?,
                       val earfcn: Int?,
                       val bandwidth: Int?,
                       val distanceFromCell: Int?,
                       val band: Band?,
                       val nrCi: Long?,
                       val nrTac: Int?,
                       val nrSsRsrp: Int?,
                       val nrSsRsrq: Int?,
                       val nrSsSinr: Int?,
                       val nrCsiRsrp: Int?,
                       val nrCsiRsrq: Int?,
                       val nrCsiSinr: Int?,
                       val nrPci: Int?,
                       val nrArfcn: Int?,
                       val timestamp: Long) {


    // Prefers the NR cell identity and falls back to the legacy cid only when nrCi is null. nrCi
    // is a Long and cid is an Int, so the result mixes both types. It is only tested for null in
    // the completeness check below.
    private val cellId = nrCi ?: cid
    // Prefers the NR tracking area code and falls back to tac. lac is never used here, so a cell
    // with only a lac has a null areaCode.
    val areaCode = nrTac ?: tac
    // Prefers psc and falls back to pci when psc is null. NR's nrPci is not part of this fallback.
    val scramblingCode = psc ?: pci
    // A 5G cell always counts as complete, even with no MCC, MNC, cell id or area code. Any other
    // generation needs all four to be non-null. For example, a 4G cell with mcc and mnc set, cid
    // set and tac set is complete. The same cell with a null tac and a null nrTac is not.
    val complete = generation == Generation.GENERATION_5G || (mcc != null && mnc != null && cellId != null && areaCode != null)

    override fun toString(): String {
        // The labels keep an "m" prefix and differ from the property names. Anything that parses
        // this text depends on these exact labels. registered, networkType, nrArfcn order and
        // timestamp are not all reported: registered, networkType and timestamp are absent.
        return "CellInformation{" + "mSource=" + source +
                ", mTechnology=" + generation +
                ", availableKPIs=" + availableKPIs +
                ", mOperatorAlphaLong=" + operatorAlphaLong +
                ", mMcc=" + mcc +
                ", mMnc=" + mnc +
                ", mCid=" + cid +
                ", mLac=" + lac +
                ", mTac=" + tac +
                ", mRssiDbm=" + rssiDbm +
                ", mPsc=" + psc +
                ", mRnc=" + rnc +
                ", mServedSignal=" + servedSignal +
                ", mServedQuality=" + servedQuality +
                ", mCqi=" + cqi +
                ", mSnr=" + snr +
                ", mPci=" + pci +
                ", mENodeB=" + eNodeB +
                ", mCid4G=" + cid4G +
                ", mTimingAdvance=" + timingAdvance +
                ", mEarfcn=" + earfcn +
                ", mBandwidth=" + bandwidth +
                ", mDistanceFromCell=" + distanceFromCell +
                ", mBand=" + band +
                ", mNrCi=" + nrCi +
                ", mNrTac=" + nrTac +
                ", mNrCsiRsrp=" + nrCsiRsrp +
                ", mNrCsiRsrq=" + nrCsiRsrq +
                ", mNrCsiSinr=" + nrCsiSinr +
                ", mNrSsRsrp=" + nrSsRsrp +
                ", mNrSsRsrq=" + nrSsRsrq +
                ", mNrSsSinr=" + nrSsSinr +
                ", mNrPci=" + nrPci +
                ", mNrArfcn=" + nrArfcn +
                '}'
    }


    /**
     * All possible source of the information in a cell object.
     *
     */
    enum class Source {
        /**
         * When this source is affected on a cell, all the kpi are not available. The cell is
         * considered an empty cell.
         */
        NOT_AVAILABLE,
        /**
         * When this source is affected on a cell, all the kpi are available from the
         * [CellInfo]
         */
        CELL_INFO,
        /**
         * When this source is affected on a cell, the mcc, mnc, lac, cid, psc kpi are available from the
         * [CellIdentity]. And rssi, ros, rsrp, rsrq from the [CellSignalStrength].
         */
        CELL_LOCATION,
        /**
         * When this source is affected on a cell, the bandwidth, band, earfcn, mcc, mnc, lac, cid, psc kpi are available from the
         * [CellIdentity]. And rssi, ros, rsrp, rsrq from the [CellSignalStrength].
         */
        CELL_LOCATION_SIGNAL_STRENGTH,
        /**
         * This is a composite source. Some kpi come from the [CellInfo] others as the CellLocation
         * and others from the [CellSignalStrength]
         */
        MULTIPLE
    }

    /**
     * As [CellInformation] is an immutable object, it comes with its own builder.
     *
     */
    class CellInformationBuilder {
        /**
         * source and timestamp have no public getters or setters apart from setTimestamp. Both can
         * only be set through a constructor or copied from an existing cell.
         */
        private var source: Source
        /**
         * registered and generation are not KPIs. Their setters never touch availableKPIs.
         */
        private var registered: Boolean = false
        var generation: Generation
            private set
        var networkType: NetworkType? = null
            private set
        var operatorAlphaLong: String? = null
            private set
        var mcc: String? = null
            private set
        var mnc: String? = null
            private set
        var cid: Int? = null
            private set
        var lac: Int? = null
            private set
        var tac: Int? = null
            private set
        var rssiDbm: Int? = null
            private set
        var psc: Int? = null
            private set
        var rnc: Int? = null
            private set
        var servedSignal: Int? = null
            private set
        var servedQuality: Int? = null
            private set
        var cqi: Int? = null
            private set
        var snr: Int? = null
            private set
        var pci: Int? = null
            private set
        var eNodeB: Int? = null
            private set
        var cid4G: Int? = null
            private set
        var timingAdvance: Int? = null
            private set
        var earfcn: Int? = null
            private set
        var distanceFromCell: Int? = null
            private set
        var bandwidth: Int? = null
            private set
        var band: Band? = null
            private set
        var nrCi: Long? = null
            private set
        var nrTac: Int? = null
            private set
        var nrSsRsrp: Int? = null
            private set
        var nrSsRsrq: Int? = null
            private set
        var nrSsSinr: Int? = null
            private set
        var nrCsiRsrp: Int? = null
            private set
        var nrCsiRsrq: Int? = null
            private set
        var nrCsiSinr: Int? = null
            private set
        var nrPci: Int? = null
            private set
        var nrArfcn: Int? = null
            private set
        private var timestamp: Long

        /**
         * Used kpi counter.
         */
        var availableKPIs: Int
            /**
             * availableKPIs is not derived from the fields. It is a running counter that starts
             * from the constructor argument (4 by default, or the copied cell's value) and is then
             * adjusted by the setters.
             */
            private set

        /**
         * Constructor of the CellBuilder.
         *
         * @param cell Cell to copy
         */
        constructor(cell: CellInformation) {
            // Copies every field, including the counter and timestamp. The resulting builder
            // therefore continues counting from the original cell's availableKPIs. Derived values
            // (cellId, areaCode, scramblingCode, complete) are not copied; build() recomputes them
            // from the fields.
            this.source = cell.source
            this.registered = cell.registered
            this.generation = cell.generation
            this.networkType = cell.networkType
            this.operatorAlphaLong = cell.operatorAlphaLong
            this.mcc = cell.mcc
            this.mnc = cell.mnc
            this.cid = cell.cid
            this.lac = cell.lac
            this.tac = cell.tac
            this.rssiDbm = cell.rssiDbm
            this.psc = cell.psc
            this.rnc = cell.rnc
            this.servedSignal = cell.servedSignal
            this.servedQuality = cell.servedQuality
            this.cqi = cell.cqi
            this.snr = cell.snr
            this.pci = cell.pci
            this.eNodeB = cell.eNodeB
            this.cid4G = cell.cid4G
            this.timingAdvance = cell.timingAdvance
            this.earfcn = cell.earfcn
            this.bandwidth = cell.bandwidth
            this.distanceFromCell = cell.distanceFromCell
            this.band = cell.band
            this.nrCi = cell.nrCi
            this.nrTac = cell.nrTac
            this.nrSsRsrp = cell.nrSsRsrp
            this.nrSsRsrq = cell.nrSsRsrq
            this.nrSsSinr = cell.nrSsSinr
            this.nrCsiRsrp = cell.nrCsiRsrp
            this.nrCsiRsrq = cell.nrCsiRsrq
            this.nrCsiSinr = cell.nrCsiSinr
            this.nrPci = cell.nrPci
            this.nrArfcn = cell.nrArfcn
            this.timestamp = cell.timestamp
            // The copied counter keeps the original cell's value even though no setter is
            // replayed.
            this.availableKPIs = cell.availableKPIs
        }

        /**
         * Constructor of the builder from the given values; only the source is required.
         *
         * @param source    Source of the cell
         * @param timestamp Timestamp of the cell
         */
        constructor(
            source: CellInformation.Source,
            registered: Boolean = false,
            generation: Generation = Generation.GENERATION_UNKNOWN,
            networkType: NetworkType? = null,
            operatorAlphaLong: String? = null,
            mcc: String? = null,
            mnc: String? = null,
            cid: Int? = null,
            lac: Int? = null,
            tac: Int? = null,
            rssiDbm: Int? = null,
            psc: Int? = null,
            rnc: Int? = null,
            servedSignal: Int? = null,
            servedQuality: Int? = null,
            cqi: Int? = null,
            snr: Int? = null,
            pci: Int? = null,
            eNodeB: Int? = null,
            cid4G: Int? = null,
            timingAdvance: Int? = null,
            earfcn: Int? = null,
            distanceFromCell: Int? = null,
            bandwidth: Int? = null,
            band: Band? = null,
            nrCi: Long? = null,
            nrTac: Int? = null,
            nrSsRsrp: Int? = null,
            nrSsRsrq: Int? = null,
            nrSsSinr: Int? = null,
            nrCsiRsrp: Int? = null,
            nrCsiRsrq: Int? = null,
            nrCsiSinr: Int? = null,
            nrPci: Int? = null,
            nrArfcn: Int? = null,
            timestamp: Long = System.currentTimeMillis(),
            availableKPIs: Int = 4) {
            // Only source has no default. timestamp defaults to the clock reading at the moment
            // the builder is constructed, not when build() is called.
            this.source = source
            this.registered = registered
            this.generation = generation
            this.networkType = networkType
            this.operatorAlphaLong = operatorAlphaLong
            this.mcc = mcc
            this.mnc = mnc
            this.cid = cid
            this.lac = lac
            this.tac = tac
            this.rssiDbm = rssiDbm
            this.psc = psc
            this.rnc = rnc
            this.servedSignal = servedSignal
            this.servedQuality = servedQuality
            this.cqi = cqi
            this.snr = snr
            this.pci = pci
            this.eNodeB = eNodeB
            this.cid4G = cid4G
            this.timingAdvance = timingAdvance
            this.earfcn = earfcn
            this.bandwidth = bandwidth
            this.distanceFromCell = distanceFromCell
            this.band = band
            this.nrCi = nrCi
            this.nrTac = nrTac
            this.nrSsRsrp = nrSsRsrp
            this.nrSsRsrq = nrSsRsrq
            this.nrSsSinr = nrSsSinr
            this.nrCsiRsrp = nrCsiRsrp
            this.nrCsiRsrq = nrCsiRsrq
            this.nrCsiSinr = nrCsiSinr
            this.nrPci = nrPci
            this.nrArfcn = nrArfcn
            // Use setTimestamp when the cell should carry a measurement time rather than the
            // builder creation time.
            this.timestamp = timestamp
            // The counter is taken as given and is not recomputed from the non-null arguments. A
            // builder created with, for example, mcc and mnc already set still starts at 4 unless
            // availableKPIs is passed explicitly.
            this.availableKPIs = availableKPIs
        }

        /**
         * Set the number of KPIs currently measured into this cell.
         *
         * @param availableKPIs KPI counter
         * @return the builder itself.
         */
        fun setAvailableKPIs(availableKPIs: Int): CellInformationBuilder {
            // Overwrites the counter outright, discarding whatever the individual setters have
            // accumulated. Later setter calls keep adjusting from this new value.
            this.availableKPIs = availableKPIs
            return this
        }

        /**
         * Set the band.
         *
         * @param band band
         * @return the builder itself.
         */
        fun setBand(band: Band?): CellInformationBuilder {
            // The previous value must be read before the assignment on the next line. Reversing
            // these two steps would compare against the new value, so clearing a field could never
            // decrement the counter.
            val previousValue = this.band
            this.band = band
            // Every nullable KPI setter follows the same counting rule. A non-null argument adds 1
            // only if the previous value was null. A null argument subtracts 1 only if the previous
            // value was non-null, otherwise the count stays the same. Example: starting from 4,
            // setBand(b1) gives 5, then setBand(b2) stays at 5, setBand(null) gives 4, and
            // setBand(null) again stays at 4. Setting the same field to a non-null value twice
            // therefore counts it once.
            this.availableKPIs += if (band != null) {
                if (previousValue == null) 1 else 0
            } else if (previousValue != null) {
                -1
            } else {
                0
            }
            return this
        }

        /**
         * Set the bandwidth.
         *
         * @param bandwidth bandwidth
         * @return the builder itself.
         */
        fun setBandwidth(bandwidth: Int?): CellInformationBuilder {
            val previousValue = this.bandwidth
            this.bandwidth = bandwidth
            this.availableKPIs += if (bandwidth != null) {
                if (previousValue == null) 1 else 0
            } else if (previousValue != null) {
                -1
            } else {
                0
            }
            return this
        }

        /**
         * Set the CID.
         *
         * @param cid CID
         * @return the builder itself.
         */
        fun setCid(cid: Int?): CellInformationBuilder {
            // cid feeds cellId only when nrCi is null, so setting it on a cell that already has an
            // NR identity does not affect complete.
            val previousValue = this.cid
            this.cid = cid
            this.availableKPIs += if (cid != null) {
                if (previousValue == null) 1 else 0
            } else if (previousValue != null) {
                -1
            } else {
                0
            }
            return this
        }

        /**
         * Set the CID 4G.
         *
         * @param cid4G CID 4G
         * @return the builder itself.
         */
        fun setCid4G(cid4G: Int?): CellInformationBuilder {
            val previousValue = this.cid4G
            this.cid4G = cid4G
            this.availableKPIs += if (cid4G != null) {
                if (previousValue == null) 1 else 0
            } else if (previousValue != null) {
                -1
            } else {
                0
            }
            return this
        }

        /**
         * Set the cqi.
         *
         * @param cqi cqi
         * @return the builder itself.
         */
        fun setCqi(cqi: Int?): CellInformationBuilder {
            val previousValue = this.cqi
            this.cqi = cqi
            this.availableKPIs += if (cqi != null) {
                if (previousValue == null) 1 else 0
            } else if (previousValue != null) {
                -1
            } else {
                0
            }
            return this
        }

        /**
         * Set the distance from cell.
         *
         * @param distanceFromCell distance from cell
         * @return the builder itself.
         */
        fun setDistanceFromCell(distanceFromCell: Int?): CellInformationBuilder {
            val previousValue = this.distanceFromCell
            this.distanceFromCell = distanceFromCell
            this.availableKPIs += if (distanceFromCell != null) {
                if (previousValue == null) 1 else 0
            } else if (previousValue != null) {
                -1
            } else {
                0
            }
            return this
        }

        /**
         * Set the eNodeB.
         *
         * @param eNodeB eNodeB
         * @return the builder itself.
         */
        fun setENodeB(eNodeB: Int?): CellInformationBuilder {
            val previousValue = this.eNodeB
            this.eNodeB = eNodeB
            this.availableKPIs += if (eNodeB != null) {
                if (previousValue == null) 1 else 0
            } else if (previousValue != null) {
                -1
            } else {
                0
            }
            return this
        }

        /**
         * Set the earfcn.
         *
         * @param earfcn earfcn
         * @return the builder itself.
         */
        fun setEarfcn(earfcn: Int?): CellInformationBuilder {
            val previousValue = this.earfcn
            this.earfcn = earfcn
            this.availableKPIs += if (earfcn != null) {
                if (previousValue == null) 1 else 0
            } else if (previousValue != null) {
                -1
            } else {
                0
            }
            return this
        }

        /**
         * Set the LAC.
         *
         * @param lac LAC
         * @return the builder itself.
         */
        fun setLac(lac: Int?): CellInformationBuilder {
            // lac never contributes to areaCode or complete. It only changes the counter.
            val previousValue = this.lac
            this.lac = lac
            this.availableKPIs += if (lac != null) {
                if (previousValue == null) 1 else 0
            } else if (previousValue != null) {
                -1
            } else {
                0
            }
            return this
        }

        /**
         * Set the MCC.
         *
         * @param mcc MCC
         * @return the builder itself.
         */
        fun setMcc(mcc: String?): CellInformationBuilder {
            // An empty string is non-null, so it adds 1 and also satisfies the completeness check.
            val previousValue = this.mcc
            this.mcc = mcc
            this.availableKPIs += if (mcc != null) {
                if (previousValue == null) 1 else 0
            } else if (previousValue != null) {
                -1
            } else {
                0
            }
            return this
        }

        /**
         * Set the MNC.
         *
         * @param mnc MNC
         * @return the builder itself.
         */
        fun setMnc(mnc: String?): CellInformationBuilder {
            // The same as mcc: any non-null string, including an empty one, counts as present for
            // both the counter and complete.
            val previousValue = this.mnc
            this.mnc = mnc
            this.availableKPIs += if (mnc != null) {
                if (previousValue == null) 1 else 0
            } else if (previousValue != null) {
                -1
            } else {
                0
            }
            return this
        }

        /**
         * Set the networkType.
         *
         * @param networkType networkType
         * @return the builder itself.
         */
        fun setNetworkType(networkType: NetworkType?): CellInformationBuilder {
            // networkType is counted as a KPI, unlike generation.
            val previousValue = this.networkType
            this.networkType = networkType
            this.availableKPIs += if (networkType != null) {
                if (previousValue == null) 1 else 0
            } else if (previousValue != null) {
                -1
            } else {
                0
            }
            return this
        }

        /**
         * Set the NR arfcn.
         *
         * @param nrArfcn NR Arfcn
         * @return the builder itself.
         */
        fun setNrArfcn(nrArfcn: Int?): CellInformationBuilder {
            val previousValue = this.nrArfcn
            this.nrArfcn = nrArfcn
            this.availableKPIs += if (nrArfcn != null) {
                if (previousValue == null) 1 else 0
            } else if (previousValue != null) {
                -1
            } else {
                0
            }
            return this
        }

        /**
         * Set the NR CI.
         *
         * @param nrCi NR CI
         * @return the builder itself.
         */
        fun setNrCi(nrCi: Long?): CellInformationBuilder {
            // A non-null nrCi takes precedence over cid in cellId.
            val previousValue = this.nrCi
            this.nrCi = nrCi
            this.availableKPIs += if (nrCi != null) {
                if (previousValue == null) 1 else 0
            } else if (previousValue != null) {
                -1
            } else {
                0
            }
            return this
        }

        /**
         * Set the NR CSI Rsrp.
         *
         * @param nrCsiRsrp NR CSI Rsrp
         * @return the builder itself.
         */
        fun setNrCsiRsrp(nrCsiRsrp: Int?): CellInformationBuilder {
            val previousValue = this.nrCsiRsrp
            this.nrCsiRsrp = nrCsiRsrp
            this.availableKPIs += if (nrCsiRsrp != null) {
                if (previousValue == null) 1 else 0
            } else if (previousValue != null) {
                -1
            } else {
                0
            }
            return this
        }

        /**
         * Set the NR CSI Rsrq.
         *
         * @param nrCsiRsrq NR CSI Rsrq
         * @return the builder itself.
         */
        fun setNrCsiRsrq(nrCsiRsrq: Int?): CellInformationBuilder {
            val previousValue = this.nrCsiRsrq
            this.nrCsiRsrq = nrCsiRsrq
            this.availableKPIs += if (nrCsiRsrq != null) {
                if (previousValue == null) 1 else 0
            } else if (previousValue != null) {
                -1
            } else {
                0
            }
            return this
        }

        /**
         * Set the NR CSI SINR.
         *
         * @param nrCsiSinr NR CSI SINR
         * @return the builder itself.
         */
        fun setNrCsiSinr(nrCsiSinr: Int?): CellInformationBuilder {
            val previousValue = this.nrCsiSinr
            this.nrCsiSinr = nrCsiSinr
            this.availableKPIs += if (nrCsiSinr != null) {
                if (previousValue == null) 1 else 0
            } else if (previousValue != null) {
                -1
            } else {
                0
            }
            return this
        }

        /**
         * Set the NR PCI.
         *
         * @param nrPci NR PCI
         * @return the builder itself.
         */
        fun setNrPci(nrPci: Int?): CellInformationBuilder {
            val previousValue = this.nrPci
            this.nrPci = nrPci
            this.availableKPIs += if (nrPci != null) {
                if (previousValue == null) 1 else 0
            } else if (previousValue != null) {
                -1
            } else {
                0
            }
            return this
        }

        /**
         * Set the NR SS Rsrp.
         *
         * @param nrSsRsrp NR SS Rsrp
         * @return the builder itself.
         */
        fun setNrSsRsrp(nrSsRsrp: Int?): CellInformationBuilder {
            val previousValue = this.nrSsRsrp
            this.nrSsRsrp = nrSsRsrp
            this.availableKPIs += if (nrSsRsrp != null) {
                if (previousValue == null) 1 else 0
            } else if (previousValue != null) {
                -1
            } else {
                0
            }
            return this
        }

        /**
         * Set the NR SS Rsrq.
         *
         * @param nrSsRsrq NR SS Rsrq
         * @return the builder itself.
         */
        fun setNrSsRsrq(nrSsRsrq: Int?): CellInformationBuilder {
            val previousValue = this.nrSsRsrq
            this.nrSsRsrq = nrSsRsrq
            this.availableKPIs += if (nrSsRsrq != null) {
                if (previousValue == null) 1 else 0
            } else if (previousValue != null) {
                -1
            } else {
                0
            }
            return this
        }

        /**
         * Set the NR SS SINR.
         *
         * @param nrSsSinr NR SS SINR
         * @return the builder itself.
         */
        fun setNrSsSinr(nrSsSinr: Int?): CellInformationBuilder {
            val previousValue = this.nrSsSinr
            this.nrSsSinr = nrSsSinr
            this.availableKPIs += if (nrSsSinr != null) {
                if (previousValue == null) 1 else 0
            } else if (previousValue != null) {
                -1
            } else {
                0
            }
            return this
        }

        /**
         * Set the NR TAC.
         *
         * @param nrTac NR TAC
         * @return the builder itself.
         */
        fun setNrTac(nrTac: Int?): CellInformationBuilder {
            // A non-null nrTac takes precedence over tac in areaCode.
            val previousValue = this.nrTac
            this.nrTac = nrTac
            this.availableKPIs += if (nrTac != null) {
                if (previousValue == null) 1 else 0
            } else if (previousValue != null) {
                -1
            } else {
                0
            }
            return this
        }

        /**
         * Set the OperatorAlphaLong.
         *
         * @param operatorAlphaLong OperatorAlphaLong
         * @return the builder itself.
         */
        fun setOperatorAlphaLong(operatorAlphaLong: String?): CellInformationBuilder {
            // An empty string is non-null and therefore still adds 1 to the counter.
            val previousValue = this.operatorAlphaLong
            this.operatorAlphaLong = operatorAlphaLong
            this.availableKPIs += if (operatorAlphaLong != null) {
                if (previousValue == null) 1 else 0
            } else if (previousValue != null) {
                -1
            } else {
                0
            }
            return this
        }

        /**
         * Set the PCI.
         *
         * @param pci PCI
         * @return the builder itself.
         */
        fun setPci(pci: Int?): CellInformationBuilder {
            // pci feeds scramblingCode only while psc is null.
            val previousValue = this.pci
            this.pci = pci
            this.availableKPIs += if (pci != null) {
                if (previousValue == null) 1 else 0
            } else if (previousValue != null) {
                -1
            } else {
                0
            }
            return this
        }

        /**
         * Set the PSC.
         *
         * @param psc PSC
         * @return the builder itself.
         */
        fun setPsc(psc: Int?): CellInformationBuilder {
            // psc takes precedence over pci in scramblingCode.
            val previousValue = this.psc
            this.psc = psc
            this.availableKPIs += if (psc != null) {
                if (previousValue == null) 1 else 0
            } else if (previousValue != null) {
                -1
            } else {
                0
            }
            return this
        }

        /**
         * Set the registered.
         *
         * @param registered registered
         * @return the builder itself.
         */
        fun setRegistered(registered: Boolean): CellInformationBuilder {
            // Does not change availableKPIs.
            this.registered = registered
            return this
        }

        /**
         * Set the RNC.
         *
         * @param rnc RNC
         * @return the builder itself.
         */
        fun setRnc(rnc: Int?): CellInformationBuilder {
            val previousValue = this.rnc
            this.rnc = rnc
            this.availableKPIs += if (rnc != null) {
                if (previousValue == null) 1 else 0
            } else if (previousValue != null) {
                -1
            } else {
                0
            }
            return this
        }

        /**
         * Set the RSSI.
         *
         * @param rssiDbm RSSI
         * @return the builder itself.
         */
        fun setRssiDbm(rssiDbm: Int?): CellInformationBuilder {
            val previousValue = this.rssiDbm
            this.rssiDbm = rssiDbm
            this.availableKPIs += if (rssiDbm != null) {
                if (previousValue == null) 1 else 0
            } else if (previousValue != null) {
                -1
            } else {
                0
            }
            return this
        }

        /**
         * Set the servedQuality.
         *
         * @param servedQuality servedQuality
         * @return the builder itself.
         */
        fun setServedQuality(servedQuality: Int?): CellInformationBuilder {
            val previousValue = this.servedQuality
            this.servedQuality = servedQuality
            this.availableKPIs += if (servedQuality != null) {
                if (previousValue == null) 1 else 0
            } else if (previousValue != null) {
                -1
            } else {
                0
            }
            return this
        }

        /**
         * Set the servedSignal.
         *
         * @param servedSignal servedSignal
         * @return the builder itself.
         */
        fun setServedSignal(servedSignal: Int?): CellInformationBuilder {
            val previousValue = this.servedSignal
            this.servedSignal = servedSignal
            this.availableKPIs += if (servedSignal != null) {
                if (previousValue == null) 1 else 0
            } else if (previousValue != null) {
                -1
            } else {
                0
            }
            return this
        }

        /**
         * Set the SNR.
         *
         * @param snr SNR
         * @return the builder itself.
         */
        fun setSnr(snr: Int?): CellInformationBuilder {
            val previousValue = this.snr
            this.snr = snr
            this.availableKPIs += if (snr != null) {
                if (previousValue == null) 1 else 0
            } else if (previousValue != null) {
                -1
            } else {
                0
            }
            return this
        }

        /**
         * Set the TAC.
         *
         * @param tac TAC
         * @return the builder itself.
         */
        fun setTac(tac: Int?): CellInformationBuilder {
            // tac is used for areaCode only when nrTac is null.
            val previousValue = this.tac
            this.tac = tac
            this.availableKPIs += if (tac != null) {
                if (previousValue == null) 1 else 0
            } else if (previousValue != null) {
                -1
            } else {
                0
            }
            return this
        }

        /**
         * Set the generation.
         *
         * @param generation generation
         * @return the builder itself.
         */
        fun setGeneration(generation: Generation): CellInformationBuilder {
            // Does not change availableKPIs. It also changes whether the built cell is complete,
            // because a 5G generation makes complete true on its own.
            this.generation = generation
            return this
        }

        /**
         * Set the timestamp.
         *
         * @param timestamp Timestamp
         * @return the builder itself.
         */
        fun setTimestamp(timestamp: Long): CellInformationBuilder {
            // Does not change availableKPIs, and it is the only way to change the timestamp after
            // construction.
            this.timestamp = timestamp
            return this
        }

        /**
         * Set the timingAdvance.
         *
         * @param timingAdvance timingAdvance
         * @return the builder itself.
         */
        fun setTimingAdvance(timingAdvance: Int?): CellInformationBuilder {
            val previousValue = this.timingAdvance
            this.timingAdvance = timingAdvance
            this.availableKPIs += if (timingAdvance != null) {
                if (previousValue == null) 1 else 0
            } else if (previousValue != null) {
                -1
            } else {
                0
            }
            return this
        }


        /**
         * Build a new cell object from the provided informations.
         *
         * @return A new Cell object.
         */
        fun build(): CellInformation {
            // The argument order must match the primary constructor exactly. Most parameters share
            // the Int? type, so swapping two of them still compiles but silently stores values in
            // the wrong fields.
            return CellInformation(source, registered, generation, networkType, availableKPIs, operatorAlphaLong, mcc, mnc, cid, lac,
                tac, rssiDbm, psc, rnc, servedSignal, servedQuality, cqi, snr, pci, eNodeB,cid4G,
                timingAdvance, earfcn, bandwidth, distanceFromCell, band, nrCi, nrTac, nrSsRsrp, nrSsRsrq, nrSsSinr,
                nrCsiRsrp, nrCsiRsrq, nrCsiSinr, nrPci, nrArfcn, timestamp)
        }
    }

    /**
     * Default constructor
     */
    constructor(): this(Source.NOT_AVAILABLE, false, Generation.GENERATION_UNKNOWN, null, 4,
        null, null, null, null, null, null, null, null, null, null,
        null, null, null, null, null, null, null, null, null, null,
        null, null, null, null, null, null, null, null, null, null,
        null,
        System.currentTimeMillis())


}
