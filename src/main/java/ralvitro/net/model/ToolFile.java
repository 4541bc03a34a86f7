/*
 * Declares an empty class with no fields, constructors or methods.
 */
package ralvitro.net.model;

public class ToolFile {
}
