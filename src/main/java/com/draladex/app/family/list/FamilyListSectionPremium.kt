/*
 * Declares an empty class with no members, state or behavior.
 */
package com.draladex.app.family.list

class FamilyListSectionPremium
