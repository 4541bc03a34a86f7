package ralvitro.net.gui;

/**
 * Maps one spreadsheet column caption to an attribute of the header or of a detail line
 * (group "header" or "detail").
 */
class ColumnMapping {

    String excelColumn;
    String attribute;
    String group;

    ColumnMapping(String excelColumn, String attribute, String group) {
        this.excelColumn = excelColumn;
        this.attribute = attribute;
        this.group = group;
    }
}
