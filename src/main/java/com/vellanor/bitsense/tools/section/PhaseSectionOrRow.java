/*
 * Both factories fill exactly one of the two fields, the private constructor blocks any other mix,
 * and isHeader tells the kinds apart by which field is set.
 */
package com.vellanor.bitsense.tools.section;

import com.vellanor.bitsense.tools.models.PhaseData;

/**
 * One entry of the grouped phase list: either a section header (its text) or a phase row.
 */
public class PhaseSectionOrRow {
    private final String header;
    private final PhaseData phaseData;

    private PhaseSectionOrRow(String header, PhaseData phaseData) {
        this.header = header;
        this.phaseData = phaseData;
    }

    public static PhaseSectionOrRow createHeader(String header) {
        return new PhaseSectionOrRow(header, null);
    }

    public static PhaseSectionOrRow createPhaseData(PhaseData phaseData) {
        return new PhaseSectionOrRow(null, phaseData);
    }

    /**
     * Decided by phaseData alone, so createPhaseData(null) reads as a header with null text.
     */
    public boolean isHeader() {
        return phaseData == null;
    }

    public String getHeader() {
        return header;
    }

    public PhaseData getPhaseData() {
        return phaseData;
    }
}
