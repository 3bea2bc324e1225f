/*
 * Groups coverage rules keyed by code with a map of integer values, a type, and strict and enabled
 * flags. sameAs compares two sets field by field, matching rules through CoverageRule.sameAs
 * rather than by identity.
 */
package voice.classifier;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RuleSet
{
  @SuppressLint("UseSparseArrays")
  public final HashMap<Integer, CoverageRule> rules;
  @SuppressLint("UseSparseArrays")
  public final HashMap<Integer, Integer> ruleValues;
  public final CoverageRule defaultRule;
  public final int type;
  public final boolean strict;
  public final boolean enabled;
  
  @SuppressLint("UseSparseArrays")
  public RuleSet()
  {
    // Builds an empty, disabled, non-strict set of type 0 with no default rule.
    this(new HashMap<Integer, CoverageRule>(), new HashMap<Integer, Integer>(), 0, false, false);
  }
  
  public RuleSet(HashMap<Integer, CoverageRule> rules, HashMap<Integer, Integer> ruleValues, int type, boolean strict, boolean enabled)
  {
    // The maps are stored as given and then changed below, so the caller's maps lose their rule-7
    // entries too.
    this.rules = rules;
    this.ruleValues = ruleValues;
    this.type = type;
    this.strict = strict;
    this.enabled = enabled;
    
    // rule 7 is taken out of the maps and kept apart as the default rule
    this.defaultRule = rules.get(Integer.valueOf(7));
    rules.remove(Integer.valueOf(7));
    // Matches by value rather than key and removes a single entry holding 7; if several entries
    // hold 7, the others remain.
    ruleValues.values().remove(Integer.valueOf(7));
  }
  
  public CoverageRule getDefaultRule()
  {
    return this.defaultRule;
  }
  
  public CoverageRule getRule(int code)
  {
    return this.rules.get(Integer.valueOf(code));
  }
  
  public int getType()
  {
    return this.type;
  }
  
  /**
   * Searches the map's values, not its keys.
   */
  public boolean containsValue(int code)
  {
    return this.ruleValues.containsValue(Integer.valueOf(code));
  }
  
  public HashMap<Integer, Integer> getValues()
  {
    // Returns the live map, so changes made through it alter this set.
    return this.ruleValues;
  }
  
  public boolean hasDefaultRule()
  {
    return this.defaultRule != null;
  }
  
  public boolean isEnabled()
  {
    return this.enabled;
  }
  
  public boolean isStrict()
  {
    return this.strict;
  }
  
  public boolean sameAs(RuleSet otherRuleSet)
  {
    if ((this.enabled == otherRuleSet.isEnabled()) && (this.strict == otherRuleSet.isStrict()) && (this.type == otherRuleSet.type))
    {
      if (this.defaultRule != null) {
        // Two default rules match only when both are null, or both are non-null and sameAs each
        // other.
        if ((otherRuleSet.defaultRule == null) || (!this.defaultRule.sameAs(otherRuleSet.defaultRule))) {
          return false;
        }
      } else if (otherRuleSet.defaultRule != null) {
        return false;
      }
      // Equal sizes, plus every key here being found in the other map with an equal value, means
      // both maps hold the same entries.
      if (this.ruleValues.size() != otherRuleSet.getValues().size()) {
        return false;
      }
      Iterator entryIterator = this.ruleValues.entrySet().iterator();
      Object otherValue;
      while (entryIterator.hasNext())
      {
        Map.Entry<Integer, Integer> value = (Map.Entry)entryIterator.next();
        otherValue = otherRuleSet.getValues().get(value.getKey());
        if ((otherValue == null) || (!value.getValue().equals(otherValue))) {
          return false;
        }
      }
      if (this.rules.size() != otherRuleSet.rules.size()) {
        return false;
      }
      entryIterator = this.rules.entrySet().iterator();
      while (entryIterator.hasNext())
      {
        Map.Entry<Integer, CoverageRule> rule = (Map.Entry)entryIterator.next();
        otherValue = otherRuleSet.rules.get(rule.getKey());
        if ((otherValue == null) || (!rule.getValue().sameAs((CoverageRule)otherValue))) {
          return false;
        }
      }
      return true;
    }
    return false;
  }
}
