/*
 * Holds one high-score entry, which toString writes as difficulty=wave=kills.
 */
package com.lantavia.stb.screens;

class Score implements Comparable<Score>
{
	int difficulty;
	int wave;
	int kills;
	
	public Score(int difficulty, int wave, int kills)
	{
		this.difficulty = difficulty;
		this.wave = wave;
		this.kills = kills;
	}

	@Override
	public int compareTo(Score score)
	{
		// Sorts in descending order of wave + difficulty and ignores kills, so wave 5 on
		// difficulty 3 ties with wave 6 on difficulty 2.
		return score.wave + score.difficulty > wave + difficulty ? 1 : score.wave + score.difficulty < wave + difficulty ? -1 : 0;
	}
	
	@Override
	public String toString()
	{
		return difficulty + "=" + wave + "=" + kills;
	}
}
