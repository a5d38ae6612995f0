/*
 * Rewrites a dialed number using an account's dial plans. Each plan's match rule is turned into an
 * anchored regular expression. When the whole number matches, a prefix is stripped and another is
 * prepended. Regular plans run first, then cross-domain plans, and each output feeds the next
 * plan.
 */
package com.lanvino.common.controller.accounts;

import android.text.TextUtils;

import com.lanvino.common.controller.settings.EAccountSetting;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Apply any dialplan matching logic here
 */
public class DialPlanHelper {

    private DialPlanHelper() {}

    /**
     * Always returns a new list, empty for a null account. Each entry copies add, match, remove
     * and test from the stored plan, keeping list order.
     */
    public static List<DialPlan> getAllDialPlans(Account account) {

        List<DialPlan> res;

        if(account == null) {
            res = new ArrayList<DialPlan>();
        }
        else {
            res = new ArrayList<DialPlan>();

            // Get regular dial plans
            List<com.lanvino.common.controller.settings.branding.DialPlan> dialplans = account.getList(EAccountSetting.DialPlans, com.lanvino.common.controller.settings.branding.DialPlan.class);

            if(dialplans != null) {
                for(com.lanvino.common.controller.settings.branding.DialPlan dp : dialplans) {
                    DialPlanHelper.DialPlan newdp = new DialPlanHelper.DialPlan();
                    newdp.add = dp.add;
                    newdp.match = dp.match;
                    newdp.remove = dp.remove;
                    newdp.numberToTest = dp.test;
                    res.add(newdp);
                }
            }

            // Get cross domain dial plans
            List<com.lanvino.common.controller.settings.branding.DialPlan> cddialplans = account.getList(EAccountSetting.CdDialPlans, com.lanvino.common.controller.settings.branding.DialPlan.class);

            if(cddialplans != null) {
                for(com.lanvino.common.controller.settings.branding.DialPlan dp : cddialplans) {
                    DialPlanHelper.DialPlan newdp = new DialPlanHelper.DialPlan();
                    newdp.add = dp.add;
                    newdp.match = dp.match;
                    newdp.remove = dp.remove;
                    newdp.numberToTest = dp.test;
                    res.add(newdp);
                }
            }
        }

        return res;
    }


    /**
    * Apply dial plan to the given number
     * @param number Phone number
     * @param account Account
     * @return Transformed number
     */
    public static String applyDialPlan(String number, Account account) {
        // A null, blank or accountless request yields an empty string rather than null.
        if (number == null || number.trim().isEmpty() || account == null) {
            number = "";
        }
        else {
            List<DialPlan> dps = getAllDialPlans(account);
            for(DialPlan dp : dps) {
                number = applyDialPlan(number, dp);
            }
        }

        return number;
    }

    /**
     * Example: match "9x." becomes ^(9[0-9\#\*\+]*)\z, which matches "9123". Remove "9" strips the
     * prefix to give "123", and add "1" gives "1123". A number that does not match, or a rule that
     * cannot be converted, returns the input unchanged.
     */
    public static String applyDialPlan(String inputNumber, DialPlan dialPlan) {

        // No number - no rules
        if(TextUtils.isEmpty(inputNumber)) {
            return "";
        }

        String strRegEx = convertStringRuleToRegex(dialPlan.match, "");

        if(TextUtils.isEmpty(strRegEx)) {
            return inputNumber;
        }

        boolean processNumber = false;
        try {
            Pattern p = Pattern.compile(strRegEx);
            Matcher m = p.matcher(inputNumber);

            processNumber = m.matches();
        }
        catch(Throwable t) {}

        if(processNumber) {
            String outNumber = inputNumber;

            if(!TextUtils.isEmpty(dialPlan.remove)) {
                // A remove rule containing "x" is a pattern for the first remove.length()
                // characters. Those characters are cut only when they match it, and the number
                // must be at least that long.
                if(dialPlan.remove.contains("x")) {

                    if(outNumber.length() >=dialPlan.remove.length() ) {

                        String subStr = outNumber.substring(0, dialPlan.remove.length());
                        String strRegEx2 = convertStringRuleToRegex(dialPlan.remove, "");
                        try {
                            Pattern p2 = Pattern.compile(strRegEx2);

                            Matcher m2 = p2.matcher(subStr);
                            if(m2.matches()) {
                                outNumber = outNumber.substring(dialPlan.remove.length() );
                            }
                        }
                        catch(Throwable t) {}
                    }
                }
                else {
                    if (outNumber.startsWith(dialPlan.remove)) {
                        outNumber = outNumber.substring(dialPlan.remove.length());
                    }
                }
            }

            if(!TextUtils.isEmpty(dialPlan.add)) {
                outNumber = dialPlan.add+outNumber;
            }

            return outNumber;
        }

        return inputNumber;
    }

	/**
	 * Returns an empty string for an empty rule and null for an invalid one; both make the caller
	 * skip the plan. Digits are literal, "*#+" are escaped, "x" is any dial character, "." repeats
	 * the previous element, and other characters are dropped. "<" closes the group, ":...>" must
	 * follow, and then a new group opens. The characters between ":" and ">" do not enter the
	 * pattern.
	 */
	private static String convertStringRuleToRegex(String stringRule, String replace) {
	
		StringBuilder regex = new StringBuilder();
		
		String charsetNumbers = "0123456789";
		String charsetSpecial = "*#+";
		boolean isValid = true;
		boolean replaceOperator = false;
	
		if (stringRule == null || stringRule.isEmpty()) {
			return regex.toString();
		}
		
		StringBuilder pattern = new StringBuilder("^(");

		
		for (int i = 0; i < stringRule.length(); i++) {	
		
			
			char currentChar = stringRule.charAt(i);
			CharSequence characters = Character.toString(currentChar);

			// Copies the bracket class through its closing "]", escaping "*#+" inside it; a class
			// with no "]" makes the rule invalid.
			if (currentChar == '[') {
				isValid = false;
				while(i < stringRule.length()) {
					char ch1 = stringRule.charAt(i);
					CharSequence cs1 = Character.toString(ch1);
					if (charsetSpecial.contains(cs1)) {
						pattern.append("\\").append(cs1);	
					} else {
						pattern.append(cs1);	
					}
			
					
					if (cs1.equals("]") ) {
						isValid = true;
						break;
					}
					i++;
				}
				
				if (!isValid) {
					break;
				}
				
			} else if (charsetNumbers.contains(characters)) {
				pattern.append(characters);				
			} else if (charsetSpecial.contains(characters)) {
				pattern.append("\\").append(characters);				
			} else if (characters.equals("x")) {
				pattern.append("[0-9\\#\\*\\+]");
			} else if (characters.equals(".")) {
				pattern.append("*");
			} else if (characters.equals("<")) {
				if (replaceOperator) { 
					// multiple < replaceOperators
					isValid = false;
					break;
				}
				
				replaceOperator = true;
				pattern.append(")");				
			} else if (characters.equals(":")) {
	
				if (!replaceOperator) {
					isValid = false;
					break;
				}

				isValid = false;
				String replaceString = "";
				i++;
				
				while (i < stringRule.length()) {
					
					char currentCharSecond = stringRule.charAt(i);
					CharSequence charactersSecond = Character.toString(currentCharSecond);


					
					if (charactersSecond.equals(">")) {
						isValid = true;
						break;
					} else if (charsetNumbers.contains(charactersSecond)) {
						replaceString += charactersSecond;
					} else if (charsetSpecial.contains(charactersSecond)) {
						replaceString += "\\" + charactersSecond;
					} else {
						// any other character makes the rule invalid
						break;
					}
					i++;	
				}
				
				if (isValid) {
					pattern.append("(");
					replaceOperator = false;				
				} else {
					break;
				}
			}
		}
	
		// \z anchors the match at the very end of the input.
		pattern.append(")\\z");			
		if (!isValid ) {
			pattern = null;
		}
	
		return pattern == null ? null : pattern.toString();
	}

    /**
     * The constructor replaces null fields with empty strings; equals compares match, remove and
     * add ignoring case and ignores numberToTest.
     */
    public static class DialPlan {
        public String match;
        public String remove;
        public String add;
        public String numberToTest;

        public DialPlan() {
            correctNulls();
        }

        /**
         * True if any of the three fields is null or all three are blank.
         */
        public boolean isEmpty() {
            if(match == null || remove == null || add == null) {
                return true;
            }

            return match.trim().isEmpty() && remove.trim().isEmpty() && add.trim().isEmpty();
        }

        private void correctNulls() {
            if(match == null) {
                match = "";
            }

            if(remove == null) {
                remove = "";
            }

            if(add == null) {
                add = "";
            }
        }

        @Override
        public boolean equals(Object object) {
            boolean res = false;

            if(object instanceof DialPlan) {
                DialPlan other = (DialPlan)object;
                other.correctNulls();
                correctNulls();

                res = other.match.equalsIgnoreCase(match) &&
                        other.remove.equalsIgnoreCase(remove) &&
                            other.add.equalsIgnoreCase(add);
            }

            return res;
        }

        @Override
        public int hashCode() {
            return match.hashCode()-remove.hashCode()+add.hashCode();
        }
    }
}
