package com.melvaren.btp;

/**
 * Paper widths that setPrinterWidth accepts: two, three and four inch rolls.
 */
public enum PrinterWidth {
    PRINT_WIDTH_48MM,
    PRINT_WIDTH_72MM,
    PRINT_WIDTH_104MM
}
