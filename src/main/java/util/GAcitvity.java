/*
 * Empty class with no members, state or behaviour.
 */
package util;

public class GAcitvity {

}
